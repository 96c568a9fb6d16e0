package com.intellij.ide.remote2;

/** The context a licence entry is looked up for. */
public interface ActionContext {
}
