package com.intellij.ide.scheduling;

/**
 * The base of J.
 */
public abstract class A {
}
