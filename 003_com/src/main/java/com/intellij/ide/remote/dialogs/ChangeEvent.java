package com.intellij.ide.remote.dialogs;

/** A change of a composite model's panel. Only what compiling needs: its users stop at their hidden string tables. */
public interface ChangeEvent {
}
