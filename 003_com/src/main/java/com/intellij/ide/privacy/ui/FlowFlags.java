package com.intellij.ide.privacy.ui;

/**
 * The obfuscator's branch predicates that the consent panels test, giving the answers their real paths take. Only
 * what compiling needs: every user stops at its hidden string table.
 */
final class FlowFlags {
  static int mode() {
    return 1;
  }

  static int altMode() {
    return 0;
  }

  static int primary() {
    return 0;
  }

  static int secondary() {
    return 1;
  }

  static int layoutFlag() {
    return 1;
  }

  static int branchFlag() {
    return 0;
  }
}
