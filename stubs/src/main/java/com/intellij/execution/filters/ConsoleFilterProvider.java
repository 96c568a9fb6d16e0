// Stand-in for the IDE platform's ConsoleFilterProvider: an extension that adds console filters to a project's consoles.
package com.intellij.execution.filters;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public interface ConsoleFilterProvider {
  ExtensionPointName<ConsoleFilterProvider> FILTER_PROVIDERS = ExtensionPointName.create("com.intellij.consoleFilterProvider");

  Filter[] getDefaultFilters(Project project);
}
