package com.intellij.ide.remote2;

/** A licence key, as a licence entry's code gives it. */
public class LicenseKey {
  private final String code;

  public LicenseKey(String code) {
    this.code = code;
  }
}
