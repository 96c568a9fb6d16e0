package com.intellij.ide.remote2;

/** The callback a licence code is checked with. */
public class LicenseCallback {
  public LicenseCallback(String code) {
  }
}
