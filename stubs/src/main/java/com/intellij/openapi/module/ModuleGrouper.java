// Stand-in for the IDE platform's ModuleGrouper: the modules of a project for grouping (no module manager here: none).
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.List;

public abstract class ModuleGrouper {
  public static ModuleGrouper instanceFor(Project project) {
    return new ModuleGrouper() {
      @Override
      public List<Module> getAllModules() {
        return List.of();
      }
    };
  }

  public abstract List<Module> getAllModules();
}
