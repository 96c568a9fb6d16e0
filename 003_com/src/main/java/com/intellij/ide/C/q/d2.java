package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class d2<T> {
    d2(long key, Cu failure, T value) {
    }
}
