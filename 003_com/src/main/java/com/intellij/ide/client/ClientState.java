package com.intellij.ide.client;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface ClientState {
}
