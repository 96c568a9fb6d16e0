package com.intellij.ide.remote;

/** An action item that opens a page of further items. Only what compiling needs: its one user stops at its hidden string table. */
public interface ActionSetItem extends ActionItem {
}
