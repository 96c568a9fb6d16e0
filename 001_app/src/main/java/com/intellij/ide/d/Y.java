package com.intellij.ide.d;

/**
 * A slot of the scheduling slot array that J holds.
 */
public final class Y {
}
