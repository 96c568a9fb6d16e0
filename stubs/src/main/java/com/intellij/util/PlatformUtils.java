// Stand-in for the IDE platform's PlatformUtils: which IDE product runs (from the platform.prefix property).
package com.intellij.util;

public final class PlatformUtils {
  private static String prefix() {
    return System.getProperty("idea.platform.prefix", "");
  }

  public static boolean isCLion() {
    return prefix().equals("CLion");
  }

  public static boolean isAppCode() {
    return prefix().equals("AppCode");
  }
}
