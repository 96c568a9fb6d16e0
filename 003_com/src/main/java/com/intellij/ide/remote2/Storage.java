package com.intellij.ide.remote2;

/** Where the licence entry store of an owner keeps its entries. */
public class Storage {
  private final Environment environment;
  private final ProjectLifecycle lifecycle;

  public Storage(Environment environment, ProjectLifecycle lifecycle, long key) {
    this.environment = environment;
    this.lifecycle = lifecycle;
  }
}
