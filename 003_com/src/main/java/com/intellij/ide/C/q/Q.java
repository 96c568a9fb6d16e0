package com.intellij.ide.C.q;

import java.util.Date;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class Q {
    public Q(long key, String name, Date validFrom) {
    }
}
