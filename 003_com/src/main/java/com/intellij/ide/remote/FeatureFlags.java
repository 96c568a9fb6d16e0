package com.intellij.ide.remote;

/**
 * The key of one observable value of a model (the stores and bindings keep values by it; identity is the key), and the
 * holder of the obfuscator's branch predicates its callers test: the real path is the one the callers take when a
 * predicate gives its plain answer (false for the first of a pair, true for the second).
 */
public class FeatureFlags<T> {
  public static boolean isEnabled() {
    return false;
  }

  public static boolean isActive() {
    return true;
  }

  public static boolean isInactive() {
    return false;
  }

  public static boolean isAlternate() {
    return false;
  }

  public static boolean isChecked() {
    return true;
  }

  public static boolean primaryFlag() {
    return false;
  }

  public static boolean secondaryFlag() {
    return true;
  }
}
