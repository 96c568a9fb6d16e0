// Stand-in for the IDE platform's ShortcutSet: the keyboard shortcuts of an action.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public interface ShortcutSet {
  KeyStroke[] getKeyStrokes();
}
