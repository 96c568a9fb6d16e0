// Stand-in for the IDE platform's Registry: advanced switches, read here from system properties.
package com.intellij.openapi.util.registry;

public final class Registry {
  public static boolean is(String key) {
    return Boolean.getBoolean(key);
  }

  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }
}
