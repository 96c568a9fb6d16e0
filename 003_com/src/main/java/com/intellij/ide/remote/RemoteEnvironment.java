package com.intellij.ide.remote;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface RemoteEnvironment {
}
