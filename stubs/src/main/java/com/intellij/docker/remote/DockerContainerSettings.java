// Stand-in for the Docker plug-in's DockerContainerSettings: a project's default container settings (volume bindings).
package com.intellij.docker.remote;

import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

public class DockerContainerSettings {
  private static final Key<DockerContainerSettings> KEY = Key.create("DockerContainerSettings");
  private List<DockerVolumeBindingImpl> volumeBindings = new ArrayList<>();

  public static DockerContainerSettings defaultSettings(Project project) {
    synchronized (project) {
      DockerContainerSettings settings = project.getUserData(KEY);
      if (settings == null) project.putUserData(KEY, settings = new DockerContainerSettings());
      return settings;
    }
  }

  public List<DockerVolumeBindingImpl> getVolumeBindings() {
    return volumeBindings;
  }

  public void setVolumeBindings(List<DockerVolumeBindingImpl> volumeBindings) {
    this.volumeBindings = volumeBindings;
  }
}
