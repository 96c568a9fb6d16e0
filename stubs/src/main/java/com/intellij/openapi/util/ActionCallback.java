// Stand-in for the IDE platform's ActionCallback: the outcome of an asynchronous UI action.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();

  public static final ActionCallback REJECTED = new ActionCallback();

  private volatile Boolean done;

  public void setDone() {
    done = true;
  }

  public void setRejected() {
    done = false;
  }

  public boolean isDone() {
    return Boolean.TRUE.equals(done);
  }

  public boolean isRejected() {
    return Boolean.FALSE.equals(done);
  }
}
