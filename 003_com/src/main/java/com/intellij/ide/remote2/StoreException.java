package com.intellij.ide.remote2;

/** A licence entry could not be saved by its handler. */
public class StoreException extends Exception {
}
