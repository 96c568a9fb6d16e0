package com.intellij.ide.remote2;

/** A licence status whose service is tracked. */
public interface TrackedService {
}
