// Stand-in for the IDE platform's JBPopupListener: hears a popup open and close.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
}
