// Stand-in for the IDE platform's IPopupChooserBuilder: the builder of a popup that lets the user choose items.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
  JBPopup createPopup();
}
