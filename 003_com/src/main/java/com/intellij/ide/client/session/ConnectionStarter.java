package com.intellij.ide.client.session;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/** Sends the consent panel's feedback, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class ConnectionStarter {
  ConnectionStarter(ConsentPanel panel, JEditorPane message, JBTextField field, JButton button) {
  }
}
