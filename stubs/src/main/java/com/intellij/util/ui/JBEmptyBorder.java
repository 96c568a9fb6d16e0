// Stand-in for the IDE platform's JBEmptyBorder: an empty border given in scaled units.
package com.intellij.util.ui;

import java.awt.Insets;
import javax.swing.border.EmptyBorder;

public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public JBEmptyBorder(Insets insets) {
    super(insets);
  }
}
