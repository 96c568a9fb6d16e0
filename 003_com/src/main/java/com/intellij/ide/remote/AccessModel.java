package com.intellij.ide.remote;

/** The model of the start-sharing settings (shown by the privacy `SharingSettingsPanel2`). */
public interface AccessModel extends Bindings {
  /** Asks for the session's links again. */
  void refreshLinks();
}
