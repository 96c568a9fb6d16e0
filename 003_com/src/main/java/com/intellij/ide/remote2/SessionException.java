package com.intellij.ide.remote2;

/** A failed account session request. */
public class SessionException extends Exception {
}
