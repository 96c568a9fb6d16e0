// Stand-in for the IDE platform's JBIterable: an iterable with stream and search helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class JBIterable<E> implements Iterable<E> {
  private final Iterable<? extends E> items;

  private JBIterable(Iterable<? extends E> items) {
    this.items = items;
  }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    return new JBIterable<>(items == null ? List.of() : items);
  }

  public static <E> JBIterable<E> empty() {
    return new JBIterable<>(List.of());
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<E> iterator() {
    return (Iterator<E>)items.iterator();
  }

  public Stream<E> toStream() {
    return StreamSupport.stream(spliterator(), false);
  }

  /** The first item that meets the condition, or null. */
  public E find(Condition<? super E> condition) {
    for (E item : this) {
      if (condition.value(item)) return item;
    }
    return null;
  }

  /** The items after the first {@code count}. */
  public JBIterable<E> skip(int count) {
    return from(toStream().skip(count).toList());
  }

  /** The items that meet the condition. */
  public JBIterable<E> filter(Condition<? super E> condition) {
    return from(toStream().filter(condition::value).toList());
  }

  /** The first item, or null. */
  public E first() {
    Iterator<E> iterator = iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }
}
