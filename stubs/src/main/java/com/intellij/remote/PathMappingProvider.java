// Stand-in for the IDE platform's PathMappingProvider: local-to-remote path mappings of remote SDKs, from the
// pathMappingProvider extensions.
package com.intellij.remote;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.util.PathMappingSettings;

import java.util.List;

public abstract class PathMappingProvider {
  public static final ExtensionPointName<PathMappingProvider> EP_NAME = ExtensionPointName.create("com.intellij.remote.pathMappingProvider");

  public abstract String getProviderPresentableName(RemoteSdkAdditionalData data);

  public abstract boolean accepts(RemoteSdkAdditionalData data);

  public abstract PathMappingSettings getPathMappingSettings(Project project, RemoteSdkAdditionalData data);

  public static List<PathMappingProvider> getSuitableMappingProviders(RemoteSdkAdditionalData data) {
    return EP_NAME.getExtensionList().stream().filter(provider -> provider.accepts(data)).toList();
  }
}
