package com.intellij.ide.remote;

import javax.swing.Icon;

/** A link shown by a page: its text, icon and address. */
public final class LinkItem {
  public final String text;
  public final Icon icon;
  public final String url;

  public LinkItem(String text, long key, Icon icon, String url) {
    this.text = text;
    this.icon = icon;
    this.url = url;
  }
}
