package com.intellij.ide.remote2;

/** A licence entry failed a check: the base of the check failures. */
public class AccessFailure extends Exception {
  public AccessFailure() {
  }

  public AccessFailure(String message) {
    super(message);
  }
}
