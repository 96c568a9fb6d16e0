package com.intellij.ide.remote2;

/** A handle on one field of a token lease, made by a reflective factory. */
public class FieldHandle<T> {
}
