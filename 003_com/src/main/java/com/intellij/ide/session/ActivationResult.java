package com.intellij.ide.session;

/** A licence entry could not be activated. */
public class ActivationResult extends Exception {
  public ActivationResult(String message) {
    super(message);
  }
}
