package com.intellij.ide.remote;

/** The head item of a consent choice screen. Only what compiling needs: its one user stops at its hidden string table. */
public interface ChoiceItem {
}
