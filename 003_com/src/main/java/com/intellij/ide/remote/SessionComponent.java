package com.intellij.ide.remote;

/** A backend or client session component. Only what compiling needs: its users stop at their hidden string tables. */
public interface SessionComponent {
}
