package com.intellij.ide.C.C;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class Cr {
    public Cr(com.intellij.ide.C.s.R registry, long key, CV settings, com.intellij.ide.C.r product) {
    }
}
