package com.intellij.ide.privacy.ui;

import com.intellij.ide.dialogs.LicenseActionHandler;

/** Builds the content of a licence option. Only what compiling needs: its one user stops at its hidden string table. */
final class ConnectionStarter {
  ConnectionStarter(long key, LicenseActionHandler handler) {
  }
}
