// Stand-in for the IDE platform's IdeaPluginDescriptor: a plug-in as the IDE knows it.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();
}
