// Stand-in for the IDE platform's PathManager: the IDE's home, configuration and log folders, from system properties.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  public static String getHomePath() {
    return System.getProperty("idea.home.path", System.getProperty("user.dir"));
  }

  public static Path getConfigDir() {
    return Path.of(System.getProperty("idea.config.path", getHomePath() + "/config"));
  }

  public static String getLogPath() {
    return System.getProperty("idea.log.path", getHomePath() + "/log");
  }

  public static Path getLogDir() {
    return Path.of(getLogPath());
  }

  /** The configuration folder the IDE started with. */
  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }
}
