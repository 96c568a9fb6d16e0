package com.intellij.account.state;

/** The base type of a licence or account entry (assets, product licences, keys given directly or by listeners). */
public interface TimeService {

  /** Whether the entry follows the current time (it has no fixed date). */
  default boolean getFollowTiming(long key) {
    return false;
  }

  /** The entry's date. */
  default java.util.Date getDate(int keyHigh, short keyMid, short keyLow) {
    return null;
  }
}
