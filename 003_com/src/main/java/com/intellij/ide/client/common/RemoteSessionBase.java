package com.intellij.ide.client.common;

import com.intellij.ide.client.session.SessionProvider;
import javax.swing.JPanel;

/** The component that shows a client's remote session on the consent panel. Only what compiling needs: its users stop at their hidden string tables. */
public class RemoteSessionBase extends JPanel {
  public RemoteSessionBase(long key, SessionProvider provider) {
  }
}
