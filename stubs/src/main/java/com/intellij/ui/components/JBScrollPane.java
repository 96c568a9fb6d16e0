// Stand-in for the IDE platform's JBScrollPane: the IDE's scroll pane.
package com.intellij.ui.components;

import javax.swing.JScrollPane;

public class JBScrollPane extends JScrollPane {
  public JBScrollPane() {
  }
}
