package com.intellij.ide.license.remote2;

/** A licence candidate carrying a flag. Only what compiling needs: its user stops at its hidden string table. */
public interface FlaggedEntry {
}
