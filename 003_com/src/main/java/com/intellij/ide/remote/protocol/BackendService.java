package com.intellij.ide.remote.protocol;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface BackendService {
}
