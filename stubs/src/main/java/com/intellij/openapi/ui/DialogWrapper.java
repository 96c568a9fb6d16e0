// Stand-in for the IDE platform's DialogWrapper: a dialog around a content panel, closed with an exit code.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog();
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
  }

  public void show() {
    dialog.setVisible(true);
  }

  public int getExitCode() {
    return exitCode;
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public Window getWindow() {
    return dialog;
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public Dimension getSize() {
    return dialog.getSize();
  }

  public Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }

  public void pack() {
    dialog.pack();
  }
}
