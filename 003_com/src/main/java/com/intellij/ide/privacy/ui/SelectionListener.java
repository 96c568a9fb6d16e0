package com.intellij.ide.privacy.ui;

/** Told when the selection of a list panel's model changes. Only what compiling needs: its one user stops at its hidden string table. */
interface SelectionListener {
  void refreshContent(long key);
}
