// Stand-in for the IDE platform's Messages dialogs: with no UI here each dialog is logged and answered with Cancel.
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public final class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;
  private static final Logger LOG = Logger.getInstance(Messages.class);

  public static void showErrorDialog(String message, String title) {
    LOG.warn(title + ": " + message);
  }

  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon) {
    LOG.info(title + ": " + message);
    return CANCEL;
  }

  public static Icon getWarningIcon() {
    return null;
  }

  public static Icon getErrorIcon() {
    return null;
  }

  public static void showMessageDialog(Project project, String message, String title, Icon icon) {
    LOG.warn(title + ": " + message);
  }
  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    LOG.info(title + ": " + message);
    return -1;
  }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, Icon icon) {
    LOG.warn(title + ": " + message);
  }
}
