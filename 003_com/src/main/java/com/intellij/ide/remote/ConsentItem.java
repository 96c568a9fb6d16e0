package com.intellij.ide.remote;

/** One tip or consent line, made from its id and text. Only what compiling needs: its users stop at their hidden string tables. */
public final class ConsentItem {
  public ConsentItem(String id, String text) {
  }
}
