package com.intellij.ide.scheduling;

public final class B {
  /**
   * The flag array; this part has none, so this gives null.
   */
  public static int[] C() {
    return null;
  }
}
