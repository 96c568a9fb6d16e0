package com.intellij.ide.C.d;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class W implements com.intellij.ide.C.C.C0 {
    public W(int keyHigh, short keyMid, short keyLow, String name) {
    }
}
