package com.intellij.ide.dialogs;

/** What a banner action is run with. Only what compiling needs: its one user stops at its hidden string table. */
public interface ActionContext {
}
