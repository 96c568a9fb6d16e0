// Stand-in for the IDE platform's Presentation: an action's look, with client properties.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class Presentation {
  private final Map<Key<?>, Object> clientProperties = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T)clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    if (value == null) clientProperties.remove(key);
    else clientProperties.put(key, value);
  }
}
