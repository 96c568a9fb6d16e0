package com.intellij.ide.client.session;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;

/** Listens to the keys typed in the consent panel's feedback field. Only what compiling needs: its users stop at their hidden string tables. */
final class FieldKeyListener extends KeyAdapter {
  FieldKeyListener(ConsentPanel panel, JBTextField field) {
  }
}
