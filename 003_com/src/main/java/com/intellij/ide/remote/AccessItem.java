package com.intellij.ide.remote;

/** One access right a guest can be given. Only what compiling needs: its users stop at their hidden string tables. */
public interface AccessItem {
}
