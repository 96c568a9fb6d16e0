package com.intellij.ide.privacy.ui;

/**
 * The obfuscator's branch predicate that `LicenseAgreementPanel` tests, giving the answer its real path takes. Only
 * what compiling needs: its one user stops at its hidden string table.
 */
final class ControlFlag {
  static int value() {
    return 0;
  }
}
