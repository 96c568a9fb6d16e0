package com.intellij.ide.remote.access;

/** A guest's access level; its constants are read through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
public enum AccessLevel {
}
