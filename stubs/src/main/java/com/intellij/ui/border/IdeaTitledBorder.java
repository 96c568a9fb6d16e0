// Stand-in for the IDE platform's IdeaTitledBorder: a border with a title line above the content.
package com.intellij.ui.border;

import javax.swing.border.EmptyBorder;
import java.awt.Insets;

public class IdeaTitledBorder extends EmptyBorder {
  private final String title;
  private final Insets insideInsets;
  private final Insets outsideInsets;

  public IdeaTitledBorder(String title, int indent, Insets outsideInsets) {
    super(outsideInsets);
    this.title = title;
    this.insideInsets = new Insets(0, indent, 0, 0);
    this.outsideInsets = outsideInsets;
  }

  public String getTitle() {
    return title;
  }

  public Insets getInsideInsets() {
    return (Insets)insideInsets.clone();
  }

  public Insets getOutsideInsets() {
    return (Insets)outsideInsets.clone();
  }
}
