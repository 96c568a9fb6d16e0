// Stand-in for the IDE platform's NewItemSimplePopupPanel: the panel of a "new item" popup, a name field over a list of kinds.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;

import javax.swing.JPanel;
import java.awt.event.InputEvent;

public class NewItemSimplePopupPanel extends JPanel {
  private Consumer<? super InputEvent> applyAction = event -> { };

  public Consumer<? super InputEvent> getApplyAction() {
    return applyAction;
  }

  public void setApplyAction(Consumer<? super InputEvent> applyAction) {
    this.applyAction = applyAction;
  }
}
