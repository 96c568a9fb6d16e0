package com.intellij.ide.license;

/** The guard of the licence checks' protected paths; they run when it is 0. */
public final class LicenseGuard {
  public static int state() {
    return 0;
  }
}
