package com.intellij.ide.remote;

/** A button of a consent choice screen. Only what compiling needs: its one user stops at its hidden string table. */
public interface ActionItem {
}
