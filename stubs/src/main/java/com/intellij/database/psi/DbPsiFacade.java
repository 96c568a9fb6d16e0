// Stand-in for the database plug-in's DbPsiFacade: the data sources configured in a project.
package com.intellij.database.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DbPsiFacade {
  private static final Key<DbPsiFacade> KEY = Key.create("DbPsiFacade");
  private final List<DbDataSource> dataSources = new CopyOnWriteArrayList<>();

  public static DbPsiFacade getInstance(Project project) {
    synchronized (project) {
      DbPsiFacade facade = project.getUserData(KEY);
      if (facade == null) project.putUserData(KEY, facade = new DbPsiFacade());
      return facade;
    }
  }

  public List<DbDataSource> getDataSources() {
    return dataSources;
  }

  public void addDataSource(DbDataSource dataSource) {
    dataSources.add(dataSource);
  }
}
