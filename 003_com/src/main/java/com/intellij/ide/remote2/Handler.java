package com.intellij.ide.remote2;

/** A handler of a group (`group.Group`) for its owner. */
public interface Handler<T> {
}
