package com.intellij.ide.remote2;

/** A text (a server link or a name) a licence entry is checked against. */
public class TextSource {
  private final String text;

  public TextSource(String text) {
    this.text = text;
  }
}
