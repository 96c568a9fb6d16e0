package com.intellij.ide.privacy;

/** The privacy screens' texts by key. Only what compiling needs: its one user stops at its hidden string table. */
public final class TextResources {
  public static String loadText(long key, String textKey) {
    return textKey;
  }
}
