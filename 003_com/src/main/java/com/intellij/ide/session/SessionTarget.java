package com.intellij.ide.session;

/** What a stored licence entry belongs to. */
public interface SessionTarget {
}
