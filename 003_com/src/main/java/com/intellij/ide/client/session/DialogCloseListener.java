package com.intellij.ide.client.session;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;

/** Listens to a consent window's closing. Only what compiling needs: its users stop at their hidden string tables. */
final class DialogCloseListener extends WindowAdapter {
  DialogCloseListener(DialogWrapper dialog) {
  }
}
