// Stand-in for the IDE platform's CachedValueProvider: computes a value kept until its dependencies change.
package com.intellij.psi.util;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T value;

    public Result(T value, Object... dependencies) {
      this.value = value;
    }

    public T getValue() {
      return value;
    }
  }
}
