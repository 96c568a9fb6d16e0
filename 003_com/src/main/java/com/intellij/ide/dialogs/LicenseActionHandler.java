package com.intellij.ide.dialogs;

/** Carries out the actions of the licence screens. Only what compiling needs: its users stop at their hidden string tables. */
public interface LicenseActionHandler {
}
