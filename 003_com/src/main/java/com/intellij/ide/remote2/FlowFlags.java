package com.intellij.ide.remote2;

/** Branch flags of the guest session service. */
final class FlowFlags {
  static boolean primary() {
    return true;
  }

  static boolean alternate() {
    return false;
  }
}
