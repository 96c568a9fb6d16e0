package com.intellij.ide.remote;

/** The obfuscator's branch predicate of the external links (its plain answer). */
public final class FlowFlags {
  public static boolean isEnabled() {
    return false;
  }
}
