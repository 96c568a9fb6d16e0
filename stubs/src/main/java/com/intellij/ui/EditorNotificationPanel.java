// Stand-in for the IDE platform's EditorNotificationPanel: a coloured banner with a text and a close action.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Color;

public class EditorNotificationPanel extends JPanel {
  /** The kind of a notification, which decides its colours. */
  public enum Status { Info, Success, Warning, Error, Promo }

  private final JLabel label = new JLabel();

  public EditorNotificationPanel(Color background) {
    super(new BorderLayout());
    setBackground(background);
    add(label, BorderLayout.CENTER);
  }

  public void setText(String text) {
    label.setText(text);
  }

  public String getText() {
    return label.getText();
  }

  public void setCloseAction(Runnable action) {
  }
}
