package com.intellij.ide.dialogs;

import com.intellij.ide.client.ClientState;

/** The obfuscator's branch holder of the legacy dialogs (its plain answer: no states). */
final class NotificationBridge {
  static ClientState[] getStates() {
    return null;
  }
}
