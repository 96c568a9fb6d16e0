package com.intellij.ide.privacy.ui;

import com.intellij.ide.remote.ConsentOptions2;

import javax.swing.JPanel;

/** The consent card of the sharing settings. Only what compiling needs: its one user stops at its hidden string table. */
final class ConsentPanel2 extends JPanel {
  ConsentPanel2(SharingSettingsPanel owner, ConsentOptions2 options, long key) {
  }
}
