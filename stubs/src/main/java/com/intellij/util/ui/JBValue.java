// Stand-in for the IDE platform's JBValue: a size in unscaled pixels (no scaling here).
package com.intellij.util.ui;

public final class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return value;
  }

  public int get() {
    return Math.round(value);
  }
}
