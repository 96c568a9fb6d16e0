// Stand-in for the Docker plug-in's DockerUtil: the Docker daemon an SDK's containers run on (DOCKER_HOST, else the
// local socket).
package com.intellij.docker.remote.run.runtime;

import com.intellij.remote.RemoteSdkAdditionalData;

public final class DockerUtil {
  public static String getDockerHost(RemoteSdkAdditionalData data) {
    String host = System.getenv("DOCKER_HOST");
    return host != null && !host.isEmpty() ? host : "unix:///var/run/docker.sock";
  }
}
