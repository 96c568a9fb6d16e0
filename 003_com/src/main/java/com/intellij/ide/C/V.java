package com.intellij.ide.C;

import java.util.List;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public interface V {
    void C_3(long key, r context);

    void C(r context, com.intellij.ide.C.q.e exception, long key);

    List C(r context, com.intellij.C.R.q value, long currentTimeStamp);

    v C(r context, int keyHigh, boolean trial, boolean offerFreeTrial, short keyMid, short keyLow);

    boolean C(r context, long currentTimeStamp, boolean trial, boolean showBrowse);

    void C(long key, r context, boolean trial, boolean showBrowse);

    String q(r context, long key, boolean showBrowse);

    String s(r context, long key, boolean trial);

    String e(int keyHigh, r context, short keyMid, short keyLow, boolean useShortName);

    String d(r context, long key, boolean trial);

    String C(long key, r context, boolean trial);

    com.intellij.ide.C.C.C0 C(long key);

    String C(long key, r context);

    String e(long key, r context);

    String d(long key, r context);

    String C(long key, r context, String localizer);

    String C(String path, long key);
}
