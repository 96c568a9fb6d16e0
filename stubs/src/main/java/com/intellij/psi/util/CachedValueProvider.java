// Stand-in for the IDE platform's CachedValueProvider: computes a value kept until its dependencies change.
package com.intellij.psi.util;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T value;
    private final Object[] dependencies;

    public Result(T value, Object... dependencies) {
      this.value = value;
      this.dependencies = dependencies;
    }

    public T getValue() {
      return value;
    }

    public Object[] getDependencyItems() {
      return dependencies;
    }
  }
}
