// Stand-in for the IDE platform's Ref: a settable holder of one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public Ref() {
  }

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public final T get() {
    return value;
  }

  public final void set(T value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
