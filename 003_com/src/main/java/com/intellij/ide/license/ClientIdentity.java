package com.intellij.ide.license;

/** The identity a client speaks to the licence side with: the IDE's version. */
public class ClientIdentity {
  public ClientIdentity(int keyHigh, short keyMid, short keyLow, String version) {
  }
}
