package com.intellij.ide.dialogs;

/** A link's label. */
public interface LinkLabels {
  String getText();
}
