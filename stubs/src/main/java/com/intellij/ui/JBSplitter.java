// Stand-in for the IDE platform's JBSplitter: a panel split in two.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
