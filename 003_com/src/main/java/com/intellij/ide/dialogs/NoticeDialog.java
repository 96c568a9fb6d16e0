package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** Shows a notice. Only what compiling needs: its users stop at their hidden string tables. */
final class NoticeDialog extends DialogWrapper {
  NoticeDialog(int keyHigh, short keyMid, String message, short keyLow) {
    super(true);
  }
}
