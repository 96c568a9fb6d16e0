package com.intellij.ide.dialogs;

import com.intellij.ide.remote.ClientInfo;

import javax.swing.JPanel;

/** The row that shows a client on the privacy screens. Only what compiling needs: its users stop at their hidden string tables. */
public class ClientPanelComponent extends JPanel {
  public ClientPanelComponent(long key, ClientInfo info) {
  }
}
