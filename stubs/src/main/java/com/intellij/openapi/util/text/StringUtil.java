// Stand-in for the IDE platform's StringUtil: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /** The text without the prefix when it starts with it. */
  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }
  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }
}
