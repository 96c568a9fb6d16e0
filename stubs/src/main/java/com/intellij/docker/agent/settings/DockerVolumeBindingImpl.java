// Stand-in for the Docker plug-in's DockerVolumeBindingImpl: a host path bound into a container.
package com.intellij.docker.agent.settings;

public class DockerVolumeBindingImpl {
  private final String hostPath;
  private final String containerPath;

  public DockerVolumeBindingImpl(String hostPath, String containerPath) {
    this.hostPath = hostPath;
    this.containerPath = containerPath;
  }

  public String getHostPath() {
    return hostPath;
  }

  public String getContainerPath() {
    return containerPath;
  }
}
