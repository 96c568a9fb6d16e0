// Stand-in for the IDE platform's PluginManager: the installed plug-ins (none are loaded by this stand-in).
package com.intellij.ide.plugins;

public final class PluginManager {
  public static IdeaPluginDescriptor[] getPlugins() {
    return new IdeaPluginDescriptor[0];
  }
}
