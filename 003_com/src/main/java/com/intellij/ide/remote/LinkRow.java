package com.intellij.ide.remote;

import javax.swing.Icon;

/** A row with a link on the shared-session settings page. */
public final class LinkRow {
  public final String text;
  public final Icon icon;
  public final String link;

  public LinkRow(String text, long key, Icon icon, String link) {
    this.text = text;
    this.icon = icon;
    this.link = link;
  }
}
