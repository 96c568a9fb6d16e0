package com.intellij.ide.remote2;

/** Branch flags of the licence-entry checker and the token leases. */
final class RuntimeFlags {
  static boolean isEnabled() {
    return true;
  }

  static boolean primary() {
    return false;
  }

  static boolean secondary() {
    return true;
  }
}
