package com.intellij.ide.remote2;

/** Where the licence entry store of an owner keeps its entries. */
public class Storage {
  public Storage(Environment environment, ProjectLifecycle lifecycle, long key) {
  }
}
