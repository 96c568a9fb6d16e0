package com.intellij.ide.remote2;

/** A licence token wrapping a resolved value. */
public class LicenseToken {
  private final Object value;

  public LicenseToken(long key, Object value) {
    this.value = value;
  }
}
