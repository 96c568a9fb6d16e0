// Stand-in for the IDE platform's DataSnapshot: the values already known to a data context.
package com.intellij.openapi.actionSystem;

public interface DataSnapshot {
  <T> T get(DataKey<T> key);
}
