// Stand-in for the IDE platform's Ref: a settable holder of one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public Ref() {
  }

  public Ref(T value) {
    this.value = value;
  }

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public static <T> Ref<T> create(T value) {
    return new Ref<>(value);
  }

  public final T get() {
    return value;
  }

  public final void set(T value) {
    this.value = value;
  }

  public final boolean isNull() {
    return value == null;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
