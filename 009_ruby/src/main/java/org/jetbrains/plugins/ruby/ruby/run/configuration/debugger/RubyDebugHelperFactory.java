package org.jetbrains.plugins.ruby.ruby.run.configuration.debugger;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.debugger.RubyDebugMode;
import org.jetbrains.plugins.ruby.ruby.run.configuration.DebugGemHelper;

/**
 * Gives the debug gem helper for an SDK it knows, or null.
 */
public interface RubyDebugHelperFactory {
  @Nullable DebugGemHelper getDebugGemHelper(@Nullable com.intellij.openapi.module.Module module,
                                             @NotNull Sdk sdk,
                                             @NotNull RubyDebugMode mode) throws ExecutionException;
}
