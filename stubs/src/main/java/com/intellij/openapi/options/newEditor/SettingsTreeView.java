// Stand-in for the IDE platform's SettingsTreeView: the tree of settings pages (here: only the project a page belongs to).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

public final class SettingsTreeView {
  /** The project of the page, or [project] when the page has none. */
  public static Project prepareProject(Project project, Configurable configurable) {
    return project;
  }
}
