package com.intellij.ide.remote2;

/** A licence entry is not valid. */
public class ValidationException extends AccessFailure {
  public ValidationException(String message) {
    super(message);
  }
}
