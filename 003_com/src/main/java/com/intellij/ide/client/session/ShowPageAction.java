package com.intellij.ide.client.session;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** Shows a page of the consent panel's cards, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class ShowPageAction {
  ShowPageAction(ConsentPanel panel, CardLayout layout, JPanel pages) {
  }
}
