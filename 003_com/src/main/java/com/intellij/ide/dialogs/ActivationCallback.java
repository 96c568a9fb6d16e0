package com.intellij.ide.dialogs;

/** Told the outcome of a licence activation. */
public interface ActivationCallback {
}
