// Stand-in for the IDE platform's CommonProcessors: ready-made processors.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CommonProcessors {
  /** Collects every value and goes on. */
  public static class CollectProcessor<T> implements Processor<T> {
    private final List<T> results = new ArrayList<>();

    @Override
    public boolean process(T t) {
      results.add(t);
      return true;
    }

    public Collection<T> getResults() {
      return results;
    }
  }
}
