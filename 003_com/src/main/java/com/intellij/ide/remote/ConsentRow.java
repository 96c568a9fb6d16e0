package com.intellij.ide.remote;

/** A choice item shown as a consent text of a version. Only what compiling needs: its one user stops at its hidden string table. */
public interface ConsentRow extends ChoiceItem {
}
