package com.intellij.ide.remote2;

/** A text (a server link or a name) a licence entry is checked against. */
public class TextSource {
  public TextSource(String text) {
  }
}
