package com.intellij.ide.remote2;

/** Connects account sessions. Only what compiling needs: its users stop at their hidden string tables. */
public interface AccountSessionManager {
}
