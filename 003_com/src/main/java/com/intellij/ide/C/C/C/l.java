package com.intellij.ide.C.C.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public abstract class l {
    protected l(com.intellij.ide.C.l parent, com.intellij.ide.C.r product, com.intellij.ide.C.C.CV settings,
            com.intellij.ide.C.s.R registry, com.intellij.ide.C.C.CE state, long key) {
    }
}
