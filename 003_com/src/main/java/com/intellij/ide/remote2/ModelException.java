package com.intellij.ide.remote2;

/** Storing a licence entry in its store (the first argument) failed. */
public class ModelException extends LicenseStoreException {
  public ModelException(Object store, Throwable cause) {
    super(cause);
  }
}
