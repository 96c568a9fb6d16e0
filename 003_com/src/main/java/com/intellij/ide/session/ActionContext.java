package com.intellij.ide.session;

/** The context of a guest session's items. */
public interface ActionContext {
}
