package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public interface g {
}
