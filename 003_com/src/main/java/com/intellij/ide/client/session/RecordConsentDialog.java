package com.intellij.ide.client.session;

import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks for feedback on a consent record. Only what compiling needs: its users stop at their hidden string tables. */
final class RecordConsentDialog extends DialogWrapper {
  RecordConsentDialog(ConsentRecord record, ConsentContext context, long key, String token) {
    super(true);
  }
}
