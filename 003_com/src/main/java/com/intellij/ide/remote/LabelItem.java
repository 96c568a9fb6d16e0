package com.intellij.ide.remote;

/** A choice item shown as a formatted text. Only what compiling needs: its one user stops at its hidden string table. */
public interface LabelItem extends ChoiceItem {
}
