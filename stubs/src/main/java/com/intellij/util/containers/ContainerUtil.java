// Stand-in for the IDE platform's ContainerUtil: collection factories.
package com.intellij.util.containers;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ContainerUtil {
  /** A set that does not keep its elements from being collected. */
  public static <T> Set<T> createWeakSet() {
    return Collections.newSetFromMap(new WeakHashMap<>());
  }

  /** A list safe to change while others read it. */
  public static <T> java.util.List<T> createConcurrentList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }
}
