// Stand-in for the IDE platform's Restarter: keeps the arguments a restart would pass to the application.
package com.intellij.util;

import java.util.List;

public final class Restarter {
  private static volatile List<String> mainAppArgs = List.of();

  public static void setMainAppArgs(List<String> args) {
    mainAppArgs = List.copyOf(args);
  }

  public static List<String> getMainAppArgs() {
    return mainAppArgs;
  }
}
