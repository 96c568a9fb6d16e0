package org.jetbrains.plugins.ruby.rails.database.impl;

import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.openapi.project.Project;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class RailsDatabaseUtil {
  /** The data sources configured in the project, in their order. */
  static @NotNull List<DbDataSource> getDataSources(@NotNull Project project) {
    return DbPsiFacade.getInstance(project).getDataSources();
  }
}
