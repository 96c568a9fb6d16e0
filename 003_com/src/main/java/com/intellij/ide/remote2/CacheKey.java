package com.intellij.ide.remote2;

/** The key a string and its context are looked up under. */
public class CacheKey {
  private final String text;
  private final RemoteContext context;

  public CacheKey(int keyHigh, short keyMid, short keyLow, String text, RemoteContext context) {
    this.text = text;
    this.context = context;
  }
}
