package com.intellij.ide.privacy.ui;

import com.intellij.util.ui.JBEmptyBorder;

import java.awt.event.ComponentAdapter;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/** Keeps a scroll pane's separators in step with its scroll bar. Only what compiling needs: its one user stops at its hidden string table. */
final class SeparatorSyncListener extends ComponentAdapter {
  SeparatorSyncListener(LicenseAgreementPanel panel, JSeparator top, JSeparator bottom, JScrollPane pane,
                        JBEmptyBorder border, JComponent component) {
  }
}
