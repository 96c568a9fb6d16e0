package com.intellij.ide.remote2;

/** A licence token wrapping a resolved value. */
public class LicenseToken {
  public LicenseToken(long key, Object value) {
  }
}
