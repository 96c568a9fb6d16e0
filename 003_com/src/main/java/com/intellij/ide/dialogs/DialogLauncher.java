package com.intellij.ide.dialogs;

/** Shows a client's dialog. */
public interface DialogLauncher {
  void showWindow(int keyHigh, short keyMid, ClientContext session, short keyLow);
}
