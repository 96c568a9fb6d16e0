package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** Shows a client's modal frame. Only what compiling needs: its users stop at their hidden string tables. */
final class ModalDialog extends DialogWrapper {
  ModalDialog(ClientContext session, long key) {
    super(true);
  }
}
