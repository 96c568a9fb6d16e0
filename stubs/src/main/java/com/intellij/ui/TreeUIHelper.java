// Stand-in for the IDE platform's TreeUIHelper: installs speed search on trees (none here).
package com.intellij.ui;

import javax.swing.JTree;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  public void installTreeSpeedSearch(JTree tree) {
  }
}
