package com.intellij.ide.remote2;

/** A context and the further contexts given with it. */
public class ContextBundle {
  public ContextBundle(RemoteContext[] contexts, RemoteContext context, long key) {
  }
}
