package com.intellij.ide.remote.stats;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface FusEventGroup {
}
