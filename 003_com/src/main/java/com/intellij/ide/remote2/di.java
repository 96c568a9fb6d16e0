package com.intellij.ide.remote2;

/** A state of `R`'s connection. */
public class di {
}
