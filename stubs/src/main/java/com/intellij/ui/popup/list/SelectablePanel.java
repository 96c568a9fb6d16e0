// Stand-in for the IDE platform's SelectablePanel: a list row's panel that paints its selection.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  public static SelectablePanel wrap(JComponent content) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(content, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color selectionColor) {
  }

  public void setSelectionArc(int selectionArc) {
  }

  public void setSelectionInsets(java.awt.Insets selectionInsets) {
  }
}
