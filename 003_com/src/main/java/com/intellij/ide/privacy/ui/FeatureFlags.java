package com.intellij.ide.privacy.ui;

/**
 * The obfuscator's branch predicates that `BannerPanel` tests, giving the answers its real path takes. Only what
 * compiling needs: its one user stops at its hidden string table.
 */
final class FeatureFlags {
  static int current() {
    return 0;
  }

  static int active() {
    return 1;
  }
}
