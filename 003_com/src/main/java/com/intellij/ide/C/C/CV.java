package com.intellij.ide.C.C;

import com.intellij.ide.C.j;
import com.intellij.ide.C.m;
import com.intellij.ide.C.r;

import java.util.Collection;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public interface CV {
    r d(long accessKey);

    e C_4(int keyHigh, short keyMid, short keyLow);

    r C_8(long accessKey);

    Collection C_9(long accessKey);

    j C(long accessKey, r root);

    boolean C(int keyHigh, short keyMid, short keyLow, r root);

    Collection C(r root, long accessKey);

    String d(r root);

    j C(r root, long accessKey, m handler);

    void C_10(r root, long accessKey);

    void C(long accessKey, boolean quick);
}
