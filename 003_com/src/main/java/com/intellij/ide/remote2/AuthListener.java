package com.intellij.ide.remote2;

/** Listens to an account session's authentication. Only what compiling needs: its users stop at their hidden string tables. */
public interface AuthListener {
}
