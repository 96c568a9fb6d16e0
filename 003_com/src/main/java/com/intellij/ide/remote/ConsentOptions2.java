package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

/** The model of the sharing consent (shown by the privacy `SharingSettingsPanel`). */
public interface ConsentOptions2 extends Bindings {
  /** Runs the consent's action; completes when it is done. */
  CompletionStage<Void> submit();

  void sendMessage(int messageId, short ownerId, String text, short type, boolean publicMessage);

  boolean matchesFlag(long key, String flag);

  boolean isTipsAllowed(long key);
}
