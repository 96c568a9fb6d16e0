package com.intellij.ide.license;

/** The settings a licence API is made from. */
public interface ActionContext extends com.intellij.ide.licensing.ActionContext {
}
