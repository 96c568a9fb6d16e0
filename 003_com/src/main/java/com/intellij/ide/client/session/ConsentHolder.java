package com.intellij.ide.client.session;

import com.intellij.ide.gdpr.Consent;
import javax.swing.JPanel;

/** Shows a consent on the consent panel. Only what compiling needs: its users stop at their hidden string tables. */
final class ConsentHolder extends JPanel {
  ConsentHolder(Consent consent, long key) {
  }
}
