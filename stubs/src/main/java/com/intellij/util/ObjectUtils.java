// Stand-in for the IDE platform's ObjectUtils: null and cast helpers.
package com.intellij.util;

import java.util.function.Function;

public final class ObjectUtils {
  public static <T> T coalesce(T first, T second) {
    return first != null ? first : second;
  }

  public static <T, R> R doIfNotNull(T value, Function<? super T, ? extends R> function) {
    return value == null ? null : function.apply(value);
  }

  public static <T, R> R doIfCast(Object value, Class<T> type, Function<? super T, ? extends R> function) {
    return type.isInstance(value) ? function.apply(type.cast(value)) : null;
  }
}
