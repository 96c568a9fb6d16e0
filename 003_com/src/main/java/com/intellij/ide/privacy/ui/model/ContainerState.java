package com.intellij.ide.privacy.ui.model;

/** The model of the consent panel as its card builders take it. Only what compiling needs: its one user stops at its hidden string table. */
public interface ContainerState {
}
