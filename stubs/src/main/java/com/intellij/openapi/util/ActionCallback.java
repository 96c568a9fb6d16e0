// Stand-in for the IDE platform's ActionCallback: the outcome of an asynchronous UI action.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();

  public static final ActionCallback REJECTED = new ActionCallback();

  public void setDone() {
  }

  public void setRejected() {
  }
}
