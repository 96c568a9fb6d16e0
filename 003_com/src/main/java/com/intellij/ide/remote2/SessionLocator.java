package com.intellij.ide.remote2;

import com.intellij.ide.remote.ActionContext;

/** Finds the sessions of the product's context for the session facade. */
public class SessionLocator implements ProjectLifecycle {
  public SessionLocator(ActionContext context, long key) {
  }
}
