package com.intellij.ide.session;

/** What a guest session falls back to. */
public interface Dispatcher {
}
