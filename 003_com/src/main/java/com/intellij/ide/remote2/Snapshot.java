package com.intellij.ide.remote2;

/** The licence assets held at one moment. */
public interface Snapshot {
}
