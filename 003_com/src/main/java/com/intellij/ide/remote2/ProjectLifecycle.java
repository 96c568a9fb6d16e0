package com.intellij.ide.remote2;

/** The owner of a handler group (`group.Group`) and of its licence entry store; the session facade's locator of its context's sessions is one. */
public interface ProjectLifecycle {
}
