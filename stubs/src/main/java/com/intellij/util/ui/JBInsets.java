// Stand-in for the IDE platform's JBInsets: insets given in scaled units.
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  /** Insets that follow the given supplier (the given insets until it answers). */
  public static JBInsets create(java.util.function.Supplier<Insets> update, Insets defaults) {
    Insets insets = update == null ? null : update.get();
    if (insets == null) insets = defaults;
    return new JBInsets(insets.top, insets.left, insets.bottom, insets.right);
  }

  public static JBInsets emptyInsets() {
    return new JBInsets(0, 0, 0, 0);
  }
}
