package com.intellij.ide.privacy.ui;

import com.intellij.ide.dialogs.ClientContext;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of a master/detail panel. Only what compiling needs: its one user stops at its hidden string table. */
final class SelectableList extends JList<Object> {
  SelectableList(DefaultListModel<Object> model, int keyHigh, ClientContext context, short keyMid, short keyLow) {
    super(model);
  }

  void setExpandableItemsEnabled(boolean enabled) {
  }
}
