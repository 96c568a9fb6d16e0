// Stand-in for the IDE platform's PairProcessor: handles two values and says whether to go on.
package com.intellij.util;

@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
