// Stand-in for the IDE platform's SeparatorWithText: a separator line with a caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption;
  private boolean captionCentered;

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }
}
