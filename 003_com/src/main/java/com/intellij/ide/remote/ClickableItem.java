package com.intellij.ide.remote;

/** An action item that is activated at once. Only what compiling needs: its one user stops at its hidden string table. */
public interface ClickableItem extends ActionItem {
}
