package com.intellij.ide.client.session;

/** The obfuscator's branch predicates of the session classes (their plain answers). */
final class BranchState {
  static int flag() {
    return 0;
  }

  static int altFlag() {
    return 1;
  }
}
