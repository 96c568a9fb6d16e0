package com.intellij.ide.remote2;

/** The callback a licence code is checked with. */
public class LicenseCallback {
  private final String code;

  public LicenseCallback(String code) {
    this.code = code;
  }
}
