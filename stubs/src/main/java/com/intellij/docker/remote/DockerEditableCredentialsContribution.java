// Stand-in for the Docker plug-in's DockerEditableCredentialsContribution: a language contribution whose Docker
// credentials can be edited.
package com.intellij.docker.remote;

public interface DockerEditableCredentialsContribution {
}
