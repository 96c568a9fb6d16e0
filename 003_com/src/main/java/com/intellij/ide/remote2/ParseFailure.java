package com.intellij.ide.remote2;

import java.io.IOException;

/** The JSON could not be walked. */
public class ParseFailure extends IOException {
  public ParseFailure(String message) {
    super(message);
  }
}
