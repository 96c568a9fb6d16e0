// Stand-in for the IDE platform's MnemonicHelper: sets up the mnemonics of a component tree (nothing to set up here).
package com.intellij.openapi;

import java.awt.Component;

public final class MnemonicHelper {
  public static void init(Component component) {
  }
}
