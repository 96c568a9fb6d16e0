package com.intellij.ide.session;

/** The owner a licence entry handler works for. */
public interface ProjectLifecycle {
}
