package com.intellij.ide.remote2;

/** Branch flags of the licence cache and the activation results. */
final class ControlFlags {
  static boolean primary() {
    return false;
  }

  static boolean secondary() {
    return true;
  }

  static boolean checksEnabled() {
    return true;
  }

  static boolean checksSkipped() {
    return false;
  }
}
