package com.intellij.ide.remote;

/** The model of a composite page: refresh shows the panel of the current context. */
public interface TreeMarker extends Bindings {
  void refresh(long key);
}
