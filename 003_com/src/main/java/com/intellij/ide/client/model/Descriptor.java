package com.intellij.ide.client.model;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface Descriptor {
}
