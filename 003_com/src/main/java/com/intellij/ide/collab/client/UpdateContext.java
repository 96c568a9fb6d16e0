package com.intellij.ide.collab.client;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface UpdateContext {
}
