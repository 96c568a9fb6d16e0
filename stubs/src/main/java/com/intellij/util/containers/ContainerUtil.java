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

  /** The items of both lists, in order. */
  public static <T> java.util.List<T> concat(java.util.List<? extends T> first, java.util.List<? extends T> second) {
    java.util.List<T> result = new java.util.ArrayList<>(first);
    result.addAll(second);
    return result;
  }

  /** An empty list for null, else a list of the one item. */
  public static <T> java.util.List<T> createMaybeSingletonList(T item) {
    return item == null ? java.util.List.of() : java.util.List.of(item);
  }

  public static <T> T getFirstItem(java.util.Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  /** The mapped values, in the order of the items. */
  public static <T, V> Set<V> map2Set(java.util.Collection<? extends T> items, java.util.function.Function<? super T, ? extends V> mapper) {
    Set<V> result = new java.util.LinkedHashSet<>();
    for (T item : items) result.add(mapper.apply(item));
    return result;
  }

  /** A list safe to change while others read it. */
  public static <T> java.util.List<T> createConcurrentList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }
  /** The first item the condition accepts, or null. */
  public static <T> T find(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    return find(items, condition) != null;
  }

  /** The items of the collection the condition accepts, in order. */
  public static <T> java.util.List<T> filter(java.util.Collection<? extends T> items, java.util.function.Predicate<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) result.add(item);
    }
    return result;
  }

  /** The items the condition accepts, in order. */
  public static <T> java.util.List<T> filter(T[] items, java.util.function.Predicate<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) result.add(item);
    }
    return result;
  }

  /** The mapped values, in the order of the items. */
  public static <T, V> java.util.List<V> map(java.util.Collection<? extends T> items, java.util.function.Function<? super T, ? extends V> mapper) {
    java.util.List<V> result = new java.util.ArrayList<>(items.size());
    for (T item : items) result.add(mapper.apply(item));
    return result;
  }
}
