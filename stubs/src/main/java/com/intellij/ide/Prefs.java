// Stand-in for the IDE platform's Prefs: the IDE's user preferences, kept in memory here.
package com.intellij.ide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Prefs {
  private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

  public static String get(String key, String def) {
    return VALUES.getOrDefault(key, def);
  }

  public static void put(String key, String value) {
    VALUES.put(key, value);
  }

  public static long getLong(String key, long def) {
    String value = VALUES.get(key);
    return value == null ? def : Long.parseLong(value);
  }

  public static void putLong(String key, long value) {
    VALUES.put(key, Long.toString(value));
  }

  /** The bytes kept under the key (Base64 in the store), or the default. */
  public static byte[] getByteArray(String key, byte[] def) {
    String value = VALUES.get(key);
    return value == null ? def : java.util.Base64.getDecoder().decode(value);
  }

  public static void remove(String key) {
    VALUES.remove(key);
  }
}
