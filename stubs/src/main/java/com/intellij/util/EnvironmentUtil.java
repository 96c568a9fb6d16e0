// Stand-in for the IDE platform's EnvironmentUtil: the environment variables of the IDE's process.
package com.intellij.util;

public final class EnvironmentUtil {
  public static String getValue(String name) {
    return System.getenv(name);
  }
}
