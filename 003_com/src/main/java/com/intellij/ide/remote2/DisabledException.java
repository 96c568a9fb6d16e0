package com.intellij.ide.remote2;

/** A licence entry is disabled. */
public class DisabledException extends AccessFailure {
}
