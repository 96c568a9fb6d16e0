// Stand-in for the IDE platform's StatusText: the text a component shows while it is empty.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public String getText() {
    return text;
  }

  public StatusText setText(String text) {
    this.text = text;
    return this;
  }
}
