// Stand-in for the IDE platform's ProjectManager: holds the default project (the template of new projects).
package com.intellij.openapi.project;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.impl.ProjectImpl;

import java.nio.file.Path;

@Service
public final class ProjectManager {
  private volatile Project defaultProject;

  public static ProjectManager getInstance() {
    return com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager.class);
  }

  public Project getDefaultProject() {
    if (defaultProject == null) defaultProject = new ProjectImpl(Path.of(System.getProperty("java.io.tmpdir"), "default"));
    return defaultProject;
  }
}
