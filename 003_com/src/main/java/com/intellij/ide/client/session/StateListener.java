package com.intellij.ide.client.session;

/** Listens to a state model's value. */
@FunctionalInterface
public interface StateListener {
  void stateChanged(Object value);
}
