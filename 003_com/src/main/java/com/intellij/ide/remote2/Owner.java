package com.intellij.ide.remote2;

/** The owner of the guest sessions a `ClientSessionProxy` serves. */
public class Owner {
}
