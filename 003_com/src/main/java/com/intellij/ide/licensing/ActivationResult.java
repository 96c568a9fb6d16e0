package com.intellij.ide.licensing;

/** A licence activation that did not succeed: its message and the server's description. */
public class ActivationResult extends Exception {
  private final String description;

  public ActivationResult(String message, long key, String description) {
    super(message);
    this.description = description;
  }

  public ActivationResult(String message) {
    this(message, 0L, null);
  }
}
