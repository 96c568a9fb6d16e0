package com.intellij.ide.client.session;

import com.intellij.ui.components.JBTextField;

/** Updates the consent panel's feedback field, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class FieldUpdateAction {
  FieldUpdateAction(ConsentPanel panel, JBTextField field) {
  }
}
