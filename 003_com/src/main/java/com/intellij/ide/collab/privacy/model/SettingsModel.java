package com.intellij.ide.collab.privacy.model;

/** The model of the guest access settings as their card builders take it. Only what compiling needs: its one user stops at its hidden string table. */
public interface SettingsModel {
}
