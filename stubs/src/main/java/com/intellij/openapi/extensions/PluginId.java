// Stand-in for the IDE platform's PluginId: the id of a plug-in, one instance per id.
package com.intellij.openapi.extensions;

import java.util.concurrent.ConcurrentHashMap;

public final class PluginId {
  private static final ConcurrentHashMap<String, PluginId> ids = new ConcurrentHashMap<>();

  private final String idString;

  private PluginId(String idString) {
    this.idString = idString;
  }

  public static PluginId getId(String idString) {
    return ids.computeIfAbsent(idString, PluginId::new);
  }

  public String getIdString() {
    return idString;
  }

  @Override
  public String toString() {
    return idString;
  }
}
