package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
abstract class CL {
    CL(R host, String name) {
    }
}
