package com.intellij.ide.client.session;

import com.intellij.ui.components.JBBox;

/** Shows the consent panel's reconnecting box, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class ReconnectFrame {
  ReconnectFrame(ConsentPanel panel, JBBox box) {
  }
}
