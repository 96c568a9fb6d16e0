package com.jetbrains.asn1.oid;

import com.intellij.ide.remote.RemoteSessionBase;

/** The flag `ObjectIdentifier` reads before each branch; none is set. */
public final class Context {
  private Context() {
  }

  public static RemoteSessionBase[] sessions() {
    return null;
  }
}
