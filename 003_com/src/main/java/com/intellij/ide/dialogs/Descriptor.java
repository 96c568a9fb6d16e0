package com.intellij.ide.dialogs;

/** The scope a guest's session service describes (its detailed description). */
public interface Descriptor {
}
