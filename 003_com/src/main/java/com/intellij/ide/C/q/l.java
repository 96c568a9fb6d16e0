package com.intellij.ide.C.q;

import kotlinx.coroutines.Deferred;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public abstract class l extends R {
    protected l(int keyHigh, short keyMid, c context, short keyLow) {
    }

    protected abstract boolean L(long key);

    public abstract com.intellij.ide.C.V C_5(long key);

    protected abstract com.intellij.ide.C.J d_4(long key);

    protected abstract com.intellij.ide.C.C.CV C(long key, com.intellij.ide.C.r connection,
            com.intellij.ide.C.C.e sessionsUI, com.intellij.ide.C.C.n descriptor, com.intellij.ide.C.I signals,
            String timeZoneOffset);

    public abstract void C(com.intellij.ide.C.I dispatcher, long key);

    protected abstract void q(int keyHigh, short keyMiddle, short keyLow);

    protected abstract void e(long key);

    public Deferred C_10(long key) {
        return null;
    }

    protected void W(int keyHigh, short keyMiddle, short keyLow) {
    }
}
