// Stand-in for the IDE platform's DialogBuilder: a modal dialog with a centre panel and OK/Cancel buttons.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class DialogBuilder {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private JComponent centerPanel;
  private String title;

  /** A button of the dialog. */
  public static class CustomizableAction {
    private String text;

    public void setText(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }

  public void setCenterPanel(JComponent panel) {
    centerPanel = panel;
  }

  public void setTitle(String title) {
    this.title = title;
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
