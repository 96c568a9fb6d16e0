package com.intellij.ide.privacy;

/** The privacy screens' messages by key. Only what compiling needs: its one user stops at its hidden string table. */
public final class PrivacyBundle {
  public static String message(long key, String messageKey) {
    return messageKey;
  }
}
