package com.intellij.ide.remote2;

/** Branch flags of the JSON walk. */
final class FlowGuard {
  static boolean detour() {
    return false;
  }

  static boolean direct() {
    return true;
  }
}
