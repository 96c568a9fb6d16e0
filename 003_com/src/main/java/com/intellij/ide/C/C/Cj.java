package com.intellij.ide.C.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class Cj {
    public static com.intellij.ide.C.l[] C() {
        return null;
    }
}
