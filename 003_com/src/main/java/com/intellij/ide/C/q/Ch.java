package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class Ch implements com.intellij.ide.C.C.Q {
    Ch(com.intellij.ide.C.C.Q store, long key) {
    }
}
