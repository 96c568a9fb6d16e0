package com.intellij.ide.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class j {
    public j(int keyHigh, r root, m handler, short keyMid, boolean attached, boolean local, short keyLow) {
    }
}
