// Stand-in for the IDE platform's JBCefBrowser: an embedded browser, shown in its panel.
package com.intellij.ui.jcef;

import javax.swing.JPanel;

public class JBCefBrowser {
  private final MyPanel component = new MyPanel();

  /** The panel the browser paints in. */
  public static class MyPanel extends JPanel {
  }

  public MyPanel getComponent() {
    return component;
  }
}
