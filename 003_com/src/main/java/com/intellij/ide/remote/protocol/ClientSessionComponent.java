package com.intellij.ide.remote.protocol;

import com.intellij.ide.remote.SessionComponent;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface ClientSessionComponent extends SessionComponent {
}
