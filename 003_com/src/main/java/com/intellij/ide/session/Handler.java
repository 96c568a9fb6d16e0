package com.intellij.ide.session;

/** A handler of a guest session's items. */
public interface Handler {
}
