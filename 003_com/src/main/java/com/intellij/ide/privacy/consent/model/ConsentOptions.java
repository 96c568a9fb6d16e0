package com.intellij.ide.privacy.consent.model;

/** The model of the sharing consent as its card builders take it. Only what compiling needs: its one user stops at its hidden string table. */
public interface ConsentOptions {
}
