package com.intellij.ide.session;

import com.intellij.ide.licensing.ActivationResult;

/** No licence entry was found; the title names what was looked for. */
public class NotFoundException extends ActivationResult {
  private final String title;

  public NotFoundException(long key, String title, String message) {
    super(message);
    this.title = title;
  }
}
