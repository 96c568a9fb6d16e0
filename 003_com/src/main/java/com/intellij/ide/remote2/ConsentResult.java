package com.intellij.ide.remote2;

/** The outcome of a consent or authentication request. Only what compiling needs: its users stop at their hidden string tables. */
public interface ConsentResult {
}
