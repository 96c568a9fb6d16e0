package com.intellij.docker.remote.ruby.compose;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper.BackendDebugGemType;

/**
 * Processes in Ruby docker-compose services.
 */
public final class RubyDockerComposeProcessUtil {
  /**
   * The proprietary debugger gem to use in the SDK's service: the build for the SDK's Ruby version (no service is
   * started here; see RubyDockerProcessUtil).
   */
  public static @NotNull BackendDebugGemType getOrInstallDebugIdeGemForDockerCompose(@Nullable Module module, @NotNull Sdk sdk) {
    return BackendDebugGemType.getBaseType(sdk, false);
  }
}
