package com.intellij.ide.client.model;

/** The state of a remote component. Only what compiling needs: its users stop at their hidden string tables. */
public interface RemoteState {
}
