package com.intellij.ide.C.q;

import com.intellij.ide.C.C.CV;
import com.intellij.ide.C.C.e;
import com.intellij.ide.C.C.n;
import com.intellij.ide.C.I;
import com.intellij.ide.C.j;
import com.intellij.ide.C.m;
import com.intellij.ide.C.r;

import java.util.Collection;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class C4 implements CV {
    C4(U session, String name, r product, e sessionsUI, long key, n descriptor, I signals, String timeZoneOffset) {
    }

    @Override
    public r d(long accessKey) {
        return null;
    }

    @Override
    public e C_4(int keyHigh, short keyMid, short keyLow) {
        return null;
    }

    @Override
    public r C_8(long accessKey) {
        return null;
    }

    @Override
    public Collection C_9(long accessKey) {
        return null;
    }

    @Override
    public j C(long accessKey, r root) {
        return null;
    }

    @Override
    public boolean C(int keyHigh, short keyMid, short keyLow, r root) {
        return false;
    }

    @Override
    public Collection C(r root, long accessKey) {
        return null;
    }

    @Override
    public String d(r root) {
        return null;
    }

    @Override
    public j C(r root, long accessKey, m handler) {
        return null;
    }

    @Override
    public void C_10(r root, long accessKey) {
    }

    @Override
    public void C(long accessKey, boolean quick) {
    }
}
