package com.intellij.ide.remote2;

/** The owner of a handler group (`group.Group`): the owner its licence entry store works for. */
public interface ProjectLifecycle extends com.intellij.ide.session.ProjectLifecycle {
}
