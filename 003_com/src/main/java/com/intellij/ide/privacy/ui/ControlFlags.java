package com.intellij.ide.privacy.ui;

/**
 * The obfuscator's branch predicates that `AccessSettingsPanel` tests, giving the answers its real path takes. Only
 * what compiling needs: its one user stops at its hidden string table.
 */
final class ControlFlags {
  static int mode() {
    return 1;
  }

  static int level() {
    return 0;
  }
}
