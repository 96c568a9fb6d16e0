package com.intellij.ide.C.C.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public interface CC {
}
