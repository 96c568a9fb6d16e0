package com.intellij.ide.privacy.ui.model;

/** The progress state of the consent panel's choice. Only what compiling needs: its one user stops at its hidden string table. */
public interface OptionsStatus {
}
