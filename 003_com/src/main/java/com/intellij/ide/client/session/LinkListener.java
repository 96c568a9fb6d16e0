package com.intellij.ide.client.session;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Follows the links of the consent panel's message. Only what compiling needs: its users stop at their hidden string tables. */
final class LinkListener implements HyperlinkListener {
  LinkListener(ConsentPanel panel, JEditorPane pane) {
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
  }
}
