package com.intellij.ide.licensing;

/** A licence activation that did not succeed: its message and the server's description. */
public class ActivationResult extends Exception {
  public ActivationResult(String message, long key, String description) {
    super(message);
  }

  public ActivationResult(String message) {
    super(message);
  }
}
