// Stand-in for the IDE platform's ToolWindowExtractorEP: a plugin.xml entry fixing a tool window's mode for clients.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.extensions.ExtensionPointName;

public final class ToolWindowExtractorEP {
  public static final ExtensionPointName<ToolWindowExtractorEP> EP_NAME = ExtensionPointName.create("com.intellij.toolWindowExtractorMode");

  private String id;
  private String mode;

  public String getId() {
    return id;
  }

  public ToolWindowExtractorMode getMode() {
    return ToolWindowExtractorMode.valueOf(mode);
  }
}
