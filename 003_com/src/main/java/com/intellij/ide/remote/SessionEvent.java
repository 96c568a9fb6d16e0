package com.intellij.ide.remote;

/** An event of a remote session. */
public interface SessionEvent {
}
