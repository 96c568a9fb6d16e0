package com.intellij.ide.remote;

/** The start-sharing model as its card builders take it. Only what compiling needs: its users stop at their hidden string tables. */
public interface CardSession {
}
