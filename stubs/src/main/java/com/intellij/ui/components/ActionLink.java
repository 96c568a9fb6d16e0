// Stand-in for the IDE platform's ActionLink: a button drawn as a link.
package com.intellij.ui.components;

import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, java.awt.event.ActionListener listener) {
    super(text);
    addActionListener(listener);
  }
}
