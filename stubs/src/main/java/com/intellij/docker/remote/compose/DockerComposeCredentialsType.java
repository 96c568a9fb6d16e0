// Stand-in for the Docker plug-in's docker-compose kind of remote connection.
package com.intellij.docker.remote.compose;

import com.intellij.remote.CredentialsType;

public final class DockerComposeCredentialsType extends CredentialsType<Object> {
  private static final DockerComposeCredentialsType INSTANCE = new DockerComposeCredentialsType();

  private DockerComposeCredentialsType() {
    super("Docker Compose");
  }

  public static DockerComposeCredentialsType getInstance() {
    return INSTANCE;
  }
}
