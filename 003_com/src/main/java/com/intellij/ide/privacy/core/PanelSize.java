package com.intellij.ide.privacy.core;

/** The width class of a banner panel. Only what compiling needs: its one user stops at its hidden string table. */
public enum PanelSize {
  WIDE, NARROW
}
