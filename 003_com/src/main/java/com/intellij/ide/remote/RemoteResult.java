package com.intellij.ide.remote;

/** A registration (listener, derived or mapped value) that ends when disposed. */
@FunctionalInterface
public interface RemoteResult {
  void dispose();
}
