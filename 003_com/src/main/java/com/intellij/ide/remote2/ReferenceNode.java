package com.intellij.ide.remote2;

/** A licence entry that refers to another one. */
public class ReferenceNode {
}
