package com.intellij.ide.C.C;

import java.awt.Frame;

import javax.swing.Icon;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class V {
    public V(Frame owner, String title, String message, String[] options, int defaultOption, long key, Icon icon) {
    }

    public int getExitCode() {
        return -1;
    }
}
