package com.intellij.ide.remote;

import javax.swing.Icon;

/** A link shown by a page, made from its text, icon and address. Only what compiling needs: its users stop at their hidden string tables. */
public final class LinkItem {
  public LinkItem(String text, long key, Icon icon, String url) {
  }
}
