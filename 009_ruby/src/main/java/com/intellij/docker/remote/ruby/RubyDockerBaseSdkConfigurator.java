/*
 * Base SDK configurator for Ruby interpreters that run in Docker. It builds the gem environment
 * from the SDK's plain environment and, when a "bundle exec" variant is available, merges that
 * variant's gem paths into it. It also turns off generic coverage runs and takes the host from the
 * SDK's Docker data.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.gem.RubyGemsEnvironment;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteSdkConfigurator;

public abstract class RubyDockerBaseSdkConfigurator extends RubyRemoteSdkConfigurator {
  private static final Logger LOG = Logger.getInstance(RubyDockerBaseSdkConfigurator.class);

  @Override
  protected @NotNull RubyGemsEnvironment getEnvironment(@NotNull Sdk sdk) {
    LOG.debug("Computing environment for ", sdk);
    RubyGemsEnvironment gemEnv = RubyGemsEnvironment.get(sdk);

    LOG.debug("Plain environment for ", sdk, "\n", gemEnv);
    // Gem paths seen under "bundle exec" are added to the plain environment
    String gemEnvWithBundlerRaw = RubyGemsEnvironment.getGemEnvironmentWithBundleExec(sdk);
    // A null result means no "bundle exec" environment was obtained, and the plain environment is
    // then returned unchanged.
    if (gemEnvWithBundlerRaw != null) {
      LOG.debug("Environment with bundle exec for ", sdk, "\n", gemEnvWithBundlerRaw);
      RubyGemsEnvironment gemEnvWithBundler = RubyGemsEnvironment.parse(gemEnvWithBundlerRaw);
      // Only the gem paths are taken from the bundled environment; its other values are ignored.
      appendGemPaths(gemEnv, gemEnvWithBundler.getGemPaths());
    }
    LOG.debug("Final environment for ", sdk, "\n", gemEnv);
    return gemEnv;
  }

  /**
   * Changes gemEnv in place. For example, plain paths [a, b] and bundle paths [b, c] give [a, b,
   * c].
   */
  private static void appendGemPaths(@NotNull RubyGemsEnvironment gemEnv, @NotNull List<String> gemPaths) {
    // Plain paths stay first and "bundle exec" paths follow. Paths are concatenated and
    // duplicates removed, so a path in both lists appears once.
    gemEnv.updateValueList("GEM PATHS", new ArrayList<>(new LinkedHashSet<>(ContainerUtil.concat(gemEnv.getGemPaths(), gemPaths))));
  }

  @Override
  public boolean supportsGenericCoverageRunning() {
    return false;
  }

  @Override
  public @NotNull String getHost(@NotNull SdkAdditionalData sdkAdditionalData) {
    // The cast requires Ruby remote SDK data; any other SdkAdditionalData type throws
    // ClassCastException here.
    return DockerUtil.getDockerHost((RubyRemoteSdkAdditionalData)sdkAdditionalData);
  }
}
