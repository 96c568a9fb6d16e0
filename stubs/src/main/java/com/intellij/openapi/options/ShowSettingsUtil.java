// Stand-in for the IDE platform's ShowSettingsUtil: opens settings pages; with no UI here it logs what it would show.
package com.intellij.openapi.options;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.util.Arrays;

public class ShowSettingsUtil {
  private static final Logger LOG = Logger.getInstance(ShowSettingsUtil.class);
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() {
    return INSTANCE;
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    LOG.info("editConfigurable " + configurable.getDisplayName());
    return false;
  }

  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
    LOG.info("showSettingsDialog " + Arrays.toString(groups));
  }
}
