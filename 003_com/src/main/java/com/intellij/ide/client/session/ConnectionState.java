package com.intellij.ide.client.session;

/** A connection's state; its constants are read through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
public enum ConnectionState {
}
