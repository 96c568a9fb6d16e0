package com.intellij.ide.remote2;

/** A handler that keeps the owner's current entry. */
public interface ExtendedHandler<T> extends Handler<T> {
}
