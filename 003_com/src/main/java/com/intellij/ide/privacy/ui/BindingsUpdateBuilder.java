package com.intellij.ide.privacy.ui;

import javax.swing.JPanel;

/**
 * The detail view that `SelectableListPanel` builds for the selected model, and the holder of the obfuscator's branch
 * predicates it tests (the answers its real path takes). Only what compiling needs: its one user stops at its hidden
 * string table.
 */
final class BindingsUpdateBuilder extends JPanel {
  static int state() {
    return 1;
  }

  static int mode() {
    return 0;
  }
}
