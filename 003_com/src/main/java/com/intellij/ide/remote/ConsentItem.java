package com.intellij.ide.remote;

/** One tip or consent line: its id and text. */
public final class ConsentItem {
  public final String id;
  public final String text;

  public ConsentItem(String id, String text) {
    this.id = id;
    this.text = text;
  }
}
