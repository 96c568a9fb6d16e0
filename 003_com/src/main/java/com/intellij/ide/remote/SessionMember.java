package com.intellij.ide.remote;

/** A member of a shared session. Only what compiling needs: its users stop at their hidden string tables. */
public interface SessionMember {
}
