package com.intellij.ide.remote2;

import java.util.Date;

/** A licence entry failed its date check; the three key parts are the caller's packed key. */
public class DateCheckException extends AccessFailure {
  public DateCheckException(int keyHigh, Date date, short keyMid, short keyLow) {
  }
}
