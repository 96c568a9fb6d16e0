package com.intellij.ide.client.session;

import com.intellij.ui.components.JBTextField;

/** Updates the consent panel's feedback field, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class FieldUpdateAction {
  private final ConsentPanel panel;
  private final JBTextField field;

  FieldUpdateAction(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
