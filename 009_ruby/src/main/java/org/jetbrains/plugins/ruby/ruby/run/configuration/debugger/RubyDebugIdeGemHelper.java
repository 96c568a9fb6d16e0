package org.jetbrains.plugins.ruby.ruby.run.configuration.debugger;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.debugger.RubyDebugMode;
import org.jetbrains.plugins.ruby.ruby.run.configuration.DebugGemHelper;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalDataBase;

/**
 * The debug gem helper of the debug-ide protocol. A null state means the module has no debugger.
 */
public final class RubyDebugIdeGemHelper implements DebugGemHelper {
  private final @Nullable State myState;

  public RubyDebugIdeGemHelper(@Nullable State state, @NotNull RubyDebugMode mode) {
    myState = state;
  }

  public @Nullable State getState() {
    return myState;
  }

  /** A module can be debugged; without a module there is nothing to debug. */
  public static boolean checkForDebuggerPresence(@Nullable Module module) {
    return module != null;
  }

  public static @NotNull State createState(@Nullable Module module, @NotNull Sdk sdk, @NotNull RubyDebugMode mode,
                                           @NotNull BackendDebugGemType gemType) {
    return new State(module, sdk, mode, gemType);
  }

  public record State(@Nullable Module module, @NotNull Sdk sdk, @NotNull RubyDebugMode mode, @NotNull BackendDebugGemType gemType) {
  }

  /**
   * The debugger gems: the proprietary debase builds (one for Ruby 3.0 and later) and the open-source ruby-debug-ide.
   */
  public enum BackendDebugGemType {
    DEBASE_JB,
    DEBASE_JB_30,
    RUBY_DEBUG_IDE;

    /** The open-source gem when asked for, else the proprietary build for the SDK's Ruby version. */
    public static @NotNull BackendDebugGemType getBaseType(@NotNull Sdk sdk, boolean openSource) {
      if (openSource) return RUBY_DEBUG_IDE;
      RubySdkAdditionalDataBase data = RubySdkAdditionalDataBase.from(sdk);
      LanguageLevel level = data == null ? LanguageLevel.latest() : data.getLanguageLevel();
      return level.isLessThan(LanguageLevel.RUBY30) ? DEBASE_JB : DEBASE_JB_30;
    }
  }
}
