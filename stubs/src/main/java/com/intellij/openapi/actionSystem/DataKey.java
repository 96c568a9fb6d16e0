// Stand-in for the IDE platform's DataKey: a typed name of a data-context value.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
  private final String name;

  private DataKey(String name) {
    this.name = name;
  }

  public static <T> DataKey<T> create(String name) {
    return new DataKey<>(name);
  }

  public String getName() {
    return name;
  }

  public boolean is(String dataId) {
    return name.equals(dataId);
  }

  @Override
  public String toString() {
    return name;
  }
}
