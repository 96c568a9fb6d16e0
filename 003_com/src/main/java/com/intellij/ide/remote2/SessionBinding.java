package com.intellij.ide.remote2;

/** What a context of the guest session service is bound to. */
public interface SessionBinding {
}
