package com.intellij.ide.remote;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The about dialog's action that opens the help page. Only what compiling needs: its users stop at their hidden string tables. */
final class OpenHelpPageAction extends AbstractAction {
  OpenHelpPageAction(RemoteAboutActions owner, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
