package com.intellij.ide.C.C.d;

import javax.swing.JComponent;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class F extends JComponent {
    public static int C() {
        return 0;
    }

    public static int d() {
        return 0;
    }
}
