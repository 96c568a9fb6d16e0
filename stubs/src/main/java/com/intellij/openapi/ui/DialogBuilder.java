// Stand-in for the IDE platform's DialogBuilder: a modal dialog with a centre panel and OK/Cancel buttons.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class DialogBuilder {
  public static final int CANCEL_EXIT_CODE = 1;

  /** A button of the dialog. */
  public static class CustomizableAction {
    public void setText(String text) {
    }
  }

  public void setCenterPanel(JComponent panel) {
  }

  public void setTitle(String title) {
  }

  public CustomizableAction addOkAction() {
    return new CustomizableAction();
  }

  public CustomizableAction addCancelAction() {
    return new CustomizableAction();
  }

  /** Shows the dialog; there is no one to answer here, so it is cancelled. */
  public int show() {
    return CANCEL_EXIT_CODE;
  }
}
