package com.intellij.ide.remote;

/** The application service that knows the session's web addresses. Only what compiling needs: its users stop at their hidden string tables. */
public interface ClientSession2 {
}
