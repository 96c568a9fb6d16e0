// Stand-in for the IDE platform's DataSink: receives the values a data provider offers, now or lazily.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);

  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);

  <T> void lazyNull(DataKey<T> key);
}
