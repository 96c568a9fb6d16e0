package com.intellij.ide.license;

/** What a licence API is made from. */
public interface Context {
}
