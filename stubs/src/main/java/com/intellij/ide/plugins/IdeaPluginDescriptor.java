// Stand-in for the IDE platform's IdeaPluginDescriptor: a plug-in as the IDE knows it.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();

  /** The plug-in's id; the name stands for it here. */
  default com.intellij.openapi.extensions.PluginId getPluginId() {
    return com.intellij.openapi.extensions.PluginId.getId(getName());
  }
  /** The code of the paid product this plug-in is part of, or null for a free plug-in. */
  default String getProductCode() {
    return null;
  }

  default boolean isEnabled() {
    return true;
  }
}
