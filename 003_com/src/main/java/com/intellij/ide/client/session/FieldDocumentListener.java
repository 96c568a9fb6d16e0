package com.intellij.ide.client.session;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Listens to changes of the consent panel's feedback field. Only what compiling needs: its users stop at their hidden string tables. */
final class FieldDocumentListener implements DocumentListener {
  FieldDocumentListener(ConsentPanel panel, JBTextField field) {
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
