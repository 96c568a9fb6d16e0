// Stand-in for the IDE platform's JBPanel: a Swing panel.
package com.intellij.ui.components;

import javax.swing.JPanel;

public class JBPanel<T extends JBPanel> extends JPanel {
}
