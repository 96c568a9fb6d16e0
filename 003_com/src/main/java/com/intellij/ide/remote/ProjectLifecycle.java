package com.intellij.ide.remote;

/** Finds the sessions of a remote session's context. */
public interface ProjectLifecycle {
}
