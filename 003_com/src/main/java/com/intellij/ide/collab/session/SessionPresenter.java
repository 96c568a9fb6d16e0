package com.intellij.ide.collab.session;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface SessionPresenter {
}
