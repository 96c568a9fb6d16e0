package com.intellij.ide.client.session;

import javax.swing.JButton;

/** An action button with an icon on the consent panel. Only what compiling needs: its users stop at their hidden string tables. */
final class IconButton extends JButton {
  IconButton(ConsentPanel panel) {
  }
}
