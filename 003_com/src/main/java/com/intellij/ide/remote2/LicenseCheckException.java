package com.intellij.ide.remote2;

/** A licence entry was rejected by its check. */
public class LicenseCheckException extends AccessFailure {
  public LicenseCheckException(String message) {
    super(message);
  }
}
