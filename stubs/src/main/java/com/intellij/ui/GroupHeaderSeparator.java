// Stand-in for the IDE platform's GroupHeaderSeparator: the caption above a group of list rows.
package com.intellij.ui;

import java.awt.Insets;

public class GroupHeaderSeparator extends SeparatorWithText {
  public GroupHeaderSeparator(Insets labelInsets) {
  }

  public void setHideLine(boolean hideLine) {
  }
}
