package com.intellij.ide.remote;

/** A failed activation, as the about actions catch it. Only what compiling needs: its users stop at their hidden string tables. */
public class ActivationResult extends Exception {
}
