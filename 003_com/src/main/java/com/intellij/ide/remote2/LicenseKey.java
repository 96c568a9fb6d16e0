package com.intellij.ide.remote2;

/** A licence key, as a licence entry's code gives it. */
public class LicenseKey {
  public LicenseKey(String code) {
  }
}
