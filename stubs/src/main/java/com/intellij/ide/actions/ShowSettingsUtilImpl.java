// Stand-in for the IDE platform's ShowSettingsUtilImpl: the settings groups of a project (none are registered here).
package com.intellij.ide.actions;

import com.intellij.openapi.options.ConfigurableGroup;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;

public class ShowSettingsUtilImpl extends ShowSettingsUtil {
  public static ConfigurableGroup[] getConfigurableGroups(Project project, boolean withIdeSettings) {
    return new ConfigurableGroup[0];
  }
}
