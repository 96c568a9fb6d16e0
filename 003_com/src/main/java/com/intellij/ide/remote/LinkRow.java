package com.intellij.ide.remote;

import javax.swing.Icon;

/** A row with a link on the shared-session settings page. Only what compiling needs: its users stop at their hidden string tables. */
public final class LinkRow {
  public LinkRow(String text, long key, Icon icon, String link) {
  }
}
