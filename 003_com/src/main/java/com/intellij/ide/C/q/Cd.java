package com.intellij.ide.C.q;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
interface Cd {
    boolean C(long key, String name, String value);

    boolean C(long key, String name);

    boolean e(String name, long key);

    boolean d(int high, short middle, String value, short low);

    boolean q(long key, String name);
}
