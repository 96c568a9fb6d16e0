package com.intellij.ide.client.session;

/** Where a consent is asked; its constants are read through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
public enum ConsentContext {
}
