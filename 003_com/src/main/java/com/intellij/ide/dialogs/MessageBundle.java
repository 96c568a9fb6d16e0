package com.intellij.ide.dialogs;

import com.intellij.ide.license.ClientIdentity;

/** The messages a client session speaks with, for one client identity. */
public class MessageBundle {
  public MessageBundle(long key, ClientIdentity identity) {
  }
}
