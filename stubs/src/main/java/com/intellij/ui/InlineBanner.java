// Stand-in for the IDE platform's InlineBanner: a status message with action links and an optional close button.
package com.intellij.ui;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private Runnable closeAction;
  private final JButton closeButton = new JButton("x");

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEADING));
    add(new JLabel(message));
    closeButton.setVisible(false);
    closeButton.addActionListener(e -> {
      if (closeAction != null) closeAction.run();
    });
    add(closeButton);
  }

  public InlineBanner addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    add(button, getComponentCount() - 1);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    closeButton.setVisible(visible);
    return this;
  }
}
