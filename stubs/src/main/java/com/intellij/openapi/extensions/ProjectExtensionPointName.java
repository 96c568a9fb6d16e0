// Stand-in for the IDE platform's ProjectExtensionPointName: extensions registered per project (here: the plugin.xml ones).
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;

import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final ExtensionPointName<T> name;

  public ProjectExtensionPointName(String name) {
    this.name = new ExtensionPointName<>(name);
  }

  public List<T> getExtensions(Project project) {
    return name.getExtensionList();
  }
}
