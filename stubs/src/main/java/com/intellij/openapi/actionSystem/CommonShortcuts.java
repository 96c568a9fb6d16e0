// Stand-in for the IDE platform's CommonShortcuts: the shortcuts common actions use.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;

public final class CommonShortcuts {
  public static final ShortcutSet ENTER = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

  public static ShortcutSet getMoveUp() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
  }

  public static ShortcutSet getMoveDown() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
  }

  public static final ShortcutSet ESCAPE = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
}
