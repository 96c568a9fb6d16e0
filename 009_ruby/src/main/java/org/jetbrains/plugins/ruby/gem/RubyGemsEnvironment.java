package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

/**
 * The "gem env" of an SDK: each "- NAME: value" line, and each "- NAME:" line followed by a deeper "- item" list.
 */
public final class RubyGemsEnvironment {
  private static final String GEM_PATHS = "GEM PATHS";
  private final Map<String, List<String>> myValues = new LinkedHashMap<>();

  /** The gem environment the SDK reported; empty when it reported none. */
  public static @NotNull RubyGemsEnvironment get(@NotNull Sdk sdk) {
    return parse(sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data ? data.getGemEnvironment() : "");
  }

  /** The raw "gem env" output under "bundle exec", or null when there is none. */
  public static @Nullable String getGemEnvironmentWithBundleExec(@NotNull Sdk sdk) {
    return sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data ? data.getGemEnvironmentWithBundleExec() : null;
  }

  public static @NotNull RubyGemsEnvironment parse(@NotNull String gemEnvOutput) {
    RubyGemsEnvironment environment = new RubyGemsEnvironment();
    int nameIndent = -1;
    List<String> list = null;
    for (String line : gemEnvOutput.split("\\R")) {
      String trimmed = line.trim();
      if (!trimmed.startsWith("- ")) continue;
      int indent = line.indexOf('-');
      String item = trimmed.substring(2).trim();
      if (list != null && indent > nameIndent) {
        list.add(item);
        continue;
      }
      int colon = item.indexOf(':');
      if (colon < 0) continue;
      nameIndent = indent;
      list = new ArrayList<>();
      environment.myValues.put(item.substring(0, colon).trim(), list);
      String value = item.substring(colon + 1).trim();
      if (!value.isEmpty()) {
        list.add(value);
        list = null;
      }
    }
    return environment;
  }

  public @NotNull List<String> getGemPaths() {
    return myValues.getOrDefault(GEM_PATHS, List.of());
  }

  public void updateValueList(@NotNull String name, @NotNull List<String> values) {
    myValues.put(name, values);
  }

  @Override
  public String toString() {
    return myValues.toString();
  }
}
