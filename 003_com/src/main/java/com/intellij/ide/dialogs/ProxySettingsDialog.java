package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** Shows a client's settings dialog. Only what compiling needs: its users stop at their hidden string tables. */
final class ProxySettingsDialog extends DialogWrapper {
  ProxySettingsDialog(ClientContext session, long key) {
    super(true);
  }
}
