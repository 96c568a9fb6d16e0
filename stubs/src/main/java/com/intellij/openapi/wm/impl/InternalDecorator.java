// Stand-in for the IDE platform's InternalDecorator: the panel that frames a tool window's content.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;

public abstract class InternalDecorator extends JPanel {
}
