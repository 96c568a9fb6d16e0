package com.intellij.ide.remote.session;

/** Only what compiling needs: its users stop at their hidden string tables. */
public enum MemberKind {
}
