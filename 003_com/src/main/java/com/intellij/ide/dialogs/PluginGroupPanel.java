package com.intellij.ide.dialogs;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** The panel of a plug-in list row that starts a group. */
final class PluginGroupPanel extends JPanel {
  PluginGroupPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
  }
}
