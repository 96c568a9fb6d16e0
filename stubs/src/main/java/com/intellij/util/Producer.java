// Stand-in for the IDE platform's Producer: makes a value on demand.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
