// Stand-in for the IDE platform's HttpConfigurable: the HTTP proxy settings (no dialog here).
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
