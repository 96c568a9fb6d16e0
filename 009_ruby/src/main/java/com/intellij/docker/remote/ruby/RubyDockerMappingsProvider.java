/*
 * Path mapping provider for Ruby Docker SDKs. It accepts only SDK data recognized as Ruby Docker
 * data. It maps each host path to its container path, using the volume bindings from the project's
 * default Docker container settings. The SDK data does not shape the mappings and appears only in
 * the debug log.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.util.PathMappingSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RubyDockerMappingsProvider extends PathMappingProvider {
  private static final Logger LOG = Logger.getInstance(RubyDockerMappingsProvider.class);

  @Override
  public @NotNull String getProviderPresentableName(@NotNull RemoteSdkAdditionalData data) {
    // A fixed name, the same for every SDK data passed in.
    return "RubyDockerMappingsProvider";
  }

  @Override
  public boolean accepts(final @Nullable RemoteSdkAdditionalData data) {
    return RubyDockerUtil.isRubyDockerSdkAdditionalData(data);
  }

  @Override
  public @NotNull PathMappingSettings getPathMappingSettings(@NotNull Project project, @NotNull RemoteSdkAdditionalData data) {
    PathMappingSettings mappings = new PathMappingSettings();
    // Each binding adds one host-to-container pair. With no bindings, the returned settings are
    // empty.
    for (DockerVolumeBindingImpl binding : DockerContainerSettings.defaultSettings(project).getVolumeBindings()) {
      mappings.addMapping(binding.getHostPath(), binding.getContainerPath());
    }
    LOG.debug("Collected mappings for project: ", project, "; sdkData: ", data, "; mappings: ", mappings);
    return mappings;
  }
}
