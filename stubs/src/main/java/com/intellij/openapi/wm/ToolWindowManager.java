// Stand-in for the IDE platform's ToolWindowManager: the project service that owns the tool windows.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public abstract class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }

  public abstract ToolWindow getToolWindow(String id);

  /** The ids of the registered tool windows (none unless a manager keeps some). */
  public String[] getToolWindowIds() {
    return new String[0];
  }
}
