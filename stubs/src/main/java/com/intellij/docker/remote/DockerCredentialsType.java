// Stand-in for the Docker plug-in's DockerCredentialsType: the Docker kind of remote connection.
package com.intellij.docker.remote;

import com.intellij.remote.CredentialsType;

public final class DockerCredentialsType extends CredentialsType<Object> {
  private static final DockerCredentialsType INSTANCE = new DockerCredentialsType();

  private DockerCredentialsType() {
    super("Docker");
  }

  public static DockerCredentialsType getInstance() {
    return INSTANCE;
  }
}
