package com.intellij.ide.remote2;

/** Told the expiry of a licence asset. */
public class ExpiryCallback {
}
