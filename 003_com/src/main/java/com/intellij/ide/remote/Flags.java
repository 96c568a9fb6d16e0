package com.intellij.ide.remote;

/** The obfuscator's branch predicates of the remote pages (their plain answers). */
public final class Flags {
  public static boolean isEnabled() {
    return false;
  }

  public static boolean isStrict() {
    return true;
  }
}
