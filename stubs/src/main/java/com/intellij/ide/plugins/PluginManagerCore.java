// Stand-in for the IDE platform's PluginManagerCore: how the IDE was started (never from sources here).
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  public static boolean isRunningFromSources() {
    return false;
  }

  /** Whether a plug-in of the id is installed: only the program's own parts are, by the ids of their plugin.xml. */
  public static boolean isPluginInstalled(com.intellij.openapi.extensions.PluginId id) {
    com.intellij.openapi.application.Application application = com.intellij.openapi.application.ApplicationManager.getApplication();
    return application != null && application.hasPlugin(id.getIdString());
  }

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  /** Whether the plug-ins are loaded: the program's parts are, from the start. */
  public static boolean arePluginsInitialized() {
    return true;
  }

  /** The plug-ins of the IDE: none is installed here. */
  public static IdeaPluginDescriptor[] getPlugins() {
    return new IdeaPluginDescriptor[0];
  }

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(java.util.List.of());
  }
}
