package com.intellij.C.e.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class d extends RuntimeException {
}
