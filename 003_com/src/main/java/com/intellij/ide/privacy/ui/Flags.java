package com.intellij.ide.privacy.ui;

/**
 * The obfuscator's branch predicates that `SharingSettingsPanel` tests, giving the answers its real path takes. Only
 * what compiling needs: its one user stops at its hidden string table.
 */
final class Flags {
  static int primary() {
    return 1;
  }

  static int secondary() {
    return 0;
  }
}
