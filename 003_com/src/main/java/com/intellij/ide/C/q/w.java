package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class w {
    w(U owner, int keyHigh, short keyMid, short keyLow, com.intellij.ide.C.J task) {
    }
}
