package com.intellij.ide.remote2;

/** The environment of the licence entry store; its static flags steer the store's branches. */
public interface Environment {
  static boolean isReady() {
    return true;
  }

  static boolean isBypassed() {
    return false;
  }
}
