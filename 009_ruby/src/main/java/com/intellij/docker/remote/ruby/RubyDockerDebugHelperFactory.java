/*
 * Supplies the debug gem helper for Ruby SDKs that run under Docker or Docker Compose, and returns
 * null for any other SDK. When a debugger is present for the module, it takes the backend gem type
 * from the SDK. If that type is one of the proprietary debase types, it is replaced by the type
 * returned from the Docker- or Compose-specific lookup or install. The resulting type goes into
 * the helper state. With no debugger present, a helper with null state is returned.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.ruby.compose.RubyDockerComposeProcessUtil;
import com.intellij.docker.remote.ruby.compose.RubyDockerComposeUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.EnumSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.debugger.RubyDebugMode;
import org.jetbrains.plugins.ruby.ruby.run.configuration.DebugGemHelper;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugHelperFactory;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper;

public final class RubyDockerDebugHelperFactory implements RubyDebugHelperFactory {

  /**
   * Backend types that trigger the container-side lookup or install step before the helper state
   * is built.
   */
  private static final EnumSet<RubyDebugIdeGemHelper.BackendDebugGemType> PROPRIETARY_DEBASE_DEBUGGERS = EnumSet.of(
    RubyDebugIdeGemHelper.BackendDebugGemType.DEBASE_JB_30,
    RubyDebugIdeGemHelper.BackendDebugGemType.DEBASE_JB);

  @Override
  public DebugGemHelper getDebugGemHelper(@Nullable com.intellij.openapi.module.Module module,
                                          @NotNull Sdk sdk,
                                          @NotNull RubyDebugMode mode) throws ExecutionException {
    if (RubyDockerUtil.isRubyDockerSDK(sdk) || RubyDockerComposeUtil.isRubyDockerComposeSDK((sdk))) {
      if (RubyDebugIdeGemHelper.checkForDebuggerPresence(module)) {
        RubyDebugIdeGemHelper.BackendDebugGemType backendDebugGemType = RubyDebugIdeGemHelper.BackendDebugGemType.getBaseType(sdk,
                                                                                                        !RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker());
        if (PROPRIETARY_DEBASE_DEBUGGERS.contains(backendDebugGemType)) { // proprietary debugger selected
          // Compose is checked here because the outer condition admits either SDK kind, and each
          // kind has its own install path.
          if (RubyDockerComposeUtil.isRubyDockerComposeSDK(sdk)) { // docker-compose case
            backendDebugGemType = RubyDockerComposeProcessUtil.getOrInstallDebugIdeGemForDockerCompose(module, sdk);
          }
          else {  // docker case
            backendDebugGemType = RubyDockerProcessUtil.getOrInstallDebugIdeGemForDocker(module, sdk);
          }
        }
        return new RubyDebugIdeGemHelper(RubyDebugIdeGemHelper.createState(module, sdk, mode, backendDebugGemType), mode);
      } else {
        // No debugger found: the helper gets null state but keeps the requested debug mode.
        return new RubyDebugIdeGemHelper(null, mode);
      }
    } else {
      // Null signals that this factory does not apply to the given SDK.
      return null;
    }
  }
}
