package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class c {
    c(String hostName, com.intellij.ide.C.r product) {
    }
}
