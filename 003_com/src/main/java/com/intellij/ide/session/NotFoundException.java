package com.intellij.ide.session;

import com.intellij.ide.licensing.ActivationResult;

/** No licence entry was found. */
public class NotFoundException extends ActivationResult {
  public NotFoundException(long key, String title, String message) {
    super(message);
  }
}
