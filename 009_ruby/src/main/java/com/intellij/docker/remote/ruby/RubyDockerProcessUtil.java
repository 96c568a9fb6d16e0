package com.intellij.docker.remote.ruby;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper.BackendDebugGemType;

/**
 * Processes in Ruby Docker containers.
 */
public final class RubyDockerProcessUtil {
  /**
   * The proprietary debugger gem to use in the SDK's container: the build for the SDK's Ruby version. No container is
   * started here: the gem is taken to be there, as the volume that carries it is bound into the container.
   */
  public static @NotNull BackendDebugGemType getOrInstallDebugIdeGemForDocker(@Nullable Module module, @NotNull Sdk sdk) {
    return BackendDebugGemType.getBaseType(sdk, false);
  }
}
