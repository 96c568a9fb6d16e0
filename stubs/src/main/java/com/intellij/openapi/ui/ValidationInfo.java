// Stand-in for the IDE platform's ValidationInfo: why a dialog's input is not valid.
package com.intellij.openapi.ui;

public class ValidationInfo {
  public final String message;

  public ValidationInfo(String message) {
    this.message = message;
  }
}
