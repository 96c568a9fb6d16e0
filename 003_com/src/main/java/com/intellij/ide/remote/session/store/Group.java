package com.intellij.ide.remote.session.store;

/** One stored value of the store, kept in a box so that a stored null differs from no value. */
final class Group<T> {
  private final T value;

  Group(T value) {
    this.value = value;
  }

  T getValue() {
    return value;
  }
}
