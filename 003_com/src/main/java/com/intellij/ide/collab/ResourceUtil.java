package com.intellij.ide.collab;

/** The collaboration screens' messages by key. Only what compiling needs: its one user stops at its hidden string table. */
public final class ResourceUtil {
  public static String message(long key, String messageKey) {
    return messageKey;
  }
}
