package com.intellij.ide.licensing;

/** The context a licence is kept for. */
public interface ActionContext {
}
