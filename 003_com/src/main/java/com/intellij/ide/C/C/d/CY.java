package com.intellij.ide.C.C.d;

import javax.swing.JComponent;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public abstract class CY<T> extends JComponent {
    protected CY(com.intellij.ide.C.C.CE state, Object marker, long key) {
    }

    abstract void d(int value, short first, short second);

    public abstract void C_3(long key);
}
