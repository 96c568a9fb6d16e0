package com.intellij.ide.C.q;

import java.io.File;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
class dp implements com.intellij.ide.C.J {
    dp(U owner, com.intellij.ide.C.r product, int flags, String flagText, String hostName, U session, long key, File logDir) {
    }
}
