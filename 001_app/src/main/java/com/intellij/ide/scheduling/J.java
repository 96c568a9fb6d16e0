/*
 * Holds one static Y array; d(Y[]) replaces the stored reference and d() returns that same
 * reference.
 */
package com.intellij.ide.scheduling;

import com.intellij.ide.d.Y;

public final class J extends A {
  private static Y[] d;

  static {
    if (d() != null) {
      d(new Y[3]);
    }
  }

  public static void d(Y[] slotsData) {
    d = slotsData;
  }

  public static Y[] d() {
    return d;
  }
}
