package com.intellij.ide.remote2;

/** A context and the further contexts given with it. */
public class ContextBundle {
  private final RemoteContext[] contexts;
  private final RemoteContext context;

  public ContextBundle(RemoteContext[] contexts, RemoteContext context, long key) {
    this.contexts = contexts;
    this.context = context;
  }
}
