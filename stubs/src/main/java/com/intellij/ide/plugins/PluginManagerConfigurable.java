// Stand-in for the IDE platform's plugin manager settings page.
package com.intellij.ide.plugins;

import com.intellij.openapi.options.Configurable;

public class PluginManagerConfigurable implements Configurable {
  @Override
  public String getDisplayName() {
    return "Plugins";
  }
}
