package com.intellij.ide.remote2;

import java.util.Date;

/** A licence entry has expired. */
public class ExpiredException extends AccessFailure {
  public ExpiredException(int keyHigh, Date expiry, short keyMid, short keyLow) {
  }
}
