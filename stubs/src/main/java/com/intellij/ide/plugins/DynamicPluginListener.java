// Stand-in for the IDE platform's DynamicPluginListener: hears plug-ins loaded and unloaded while the IDE runs.
package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>("Dynamic plugins", DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }
}
