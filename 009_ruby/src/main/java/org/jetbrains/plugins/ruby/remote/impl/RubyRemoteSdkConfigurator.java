package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.gem.RubyGemsEnvironment;

/**
 * Configures a Ruby SDK on a remote host: its gem environment and the host it runs on.
 */
public abstract class RubyRemoteSdkConfigurator {
  protected abstract @NotNull RubyGemsEnvironment getEnvironment(@NotNull Sdk sdk);

  public boolean supportsGenericCoverageRunning() {
    return true;
  }

  public abstract @NotNull String getHost(@NotNull SdkAdditionalData sdkAdditionalData);
}
