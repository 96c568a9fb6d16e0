package com.intellij.ide.session;

/** A handler that keeps its owner's current licence entry. */
public interface ExtendedHandler extends Handler {
}
