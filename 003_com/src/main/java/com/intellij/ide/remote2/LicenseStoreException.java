package com.intellij.ide.remote2;

/** A licence entry could not be stored. */
public class LicenseStoreException extends Exception {
  public LicenseStoreException(Throwable cause) {
    super(cause);
  }
}
