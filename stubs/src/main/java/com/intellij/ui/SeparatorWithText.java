// Stand-in for the IDE platform's SeparatorWithText: a separator line with a caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  public void setCaption(String caption) {
  }

  public void setCaptionCentered(boolean captionCentered) {
  }
}
