package com.intellij.ide.C.d;

import java.io.File;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class l {
    public l(d participant, String hostName, long key, File logDir) {
    }
}
