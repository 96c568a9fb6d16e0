package com.intellij.ide.dialogs;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface DialogResult {
}
