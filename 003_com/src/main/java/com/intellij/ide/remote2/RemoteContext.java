package com.intellij.ide.remote2;

/** A context the JSON bytes are run through. */
public interface RemoteContext {
}
