package com.intellij.ide.C.C;

import com.intellij.openapi.application.Application;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
@FunctionalInterface
public interface p {
    void C(Application application);

    default void C(int keyHigh, short keyMid, short keyLow) {
    }
}
