package com.intellij.ide.remote;

/** A choice item shown as a title with a message. Only what compiling needs: its one user stops at its hidden string table. */
public interface HeaderItem extends ChoiceItem {
}
