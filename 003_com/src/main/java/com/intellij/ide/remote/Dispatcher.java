package com.intellij.ide.remote;

/** A listener of a remote session's events. */
public interface Dispatcher {
}
