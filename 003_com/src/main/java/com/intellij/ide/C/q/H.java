package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class H {
    H(U owner, long key, com.intellij.ide.C.d.d participant, com.intellij.ide.C.d.l license) {
    }
}
