// Stand-in for the IDE platform's Condition: a test of a value.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
