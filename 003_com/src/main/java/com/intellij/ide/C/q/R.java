package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public abstract class R {
    /** The guard of the protected paths; they run when it is off. */
    public static boolean D() {
        return false;
    }

    public static boolean a() {
        return false;
    }
}
