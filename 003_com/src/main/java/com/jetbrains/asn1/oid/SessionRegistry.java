package com.jetbrains.asn1.oid;

import com.intellij.ide.remote.RemoteSessionBase;

/** The flag `PingFrame` reads before each branch; none is set. */
public final class SessionRegistry {
  private SessionRegistry() {
  }

  public static RemoteSessionBase[] sessions() {
    return null;
  }
}
