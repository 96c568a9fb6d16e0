// Stand-in for the IDE platform's Registry: advanced switches, read here from system properties.
package com.intellij.openapi.util.registry;

public final class Registry {
  public static boolean is(String key) {
    return Boolean.getBoolean(key);
  }

  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  /** An integer switch, kept within [min, max]. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    return Math.max(min, Math.min(max, Integer.getInteger(key, defaultValue)));
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
