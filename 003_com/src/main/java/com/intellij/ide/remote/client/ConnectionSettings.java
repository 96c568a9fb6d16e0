package com.intellij.ide.remote.client;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface ConnectionSettings {
}
