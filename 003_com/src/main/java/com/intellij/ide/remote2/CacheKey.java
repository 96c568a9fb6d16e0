package com.intellij.ide.remote2;

/** The key a string and its context are looked up under. */
public class CacheKey {
  public CacheKey(int keyHigh, short keyMid, short keyLow, String text, RemoteContext context) {
  }
}
