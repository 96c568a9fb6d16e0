package com.intellij.ide.client;

/** The messages of the client screens. Only what compiling needs: its users stop at their hidden string tables. */
public final class ClientBundle {
  public static String message(long key, String id, Object... params) {
    return id;
  }
}
