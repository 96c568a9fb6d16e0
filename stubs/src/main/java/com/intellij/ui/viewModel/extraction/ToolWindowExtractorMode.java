// Stand-in for the IDE platform's ToolWindowExtractorMode: how a tool window is shown to a remote client.
package com.intellij.ui.viewModel.extraction;

public enum ToolWindowExtractorMode {
  DISABLE, MIRROR, PER_CLIENT, FALLBACK, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  public boolean isUnsupported() {
    return this == UNSUPPORTED;
  }
}
