// Stand-in for the IDE platform's JBPopup: a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
}
