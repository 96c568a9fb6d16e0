package com.intellij.ide.remote2;

/** The visitor `RemoteJsonCodec` hands the JSON tokens to. */
public interface RemoteException {
}
