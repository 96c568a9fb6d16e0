package com.intellij.ide.remote;

/** The obfuscator's branch predicates of the composite model (their plain answers). */
public final class CheckPolyfillParity {
  public static boolean isStrict() {
    return false;
  }

  public static boolean isLenient() {
    return true;
  }
}
