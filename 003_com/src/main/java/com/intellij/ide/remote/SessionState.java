package com.intellij.ide.remote;

/** The model of a session's state. Only what compiling needs: its users stop at their hidden string tables. */
public interface SessionState extends Bindings {
}
