package com.intellij.ide.client.session;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks for a consent. Only what compiling needs: its users stop at their hidden string tables. */
final class ConsentDialog extends DialogWrapper {
  ConsentDialog(String token, Consent consent, long key) {
    super(true);
  }
}
