package com.intellij.ide.client.remote;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface PendingConnection {
}
