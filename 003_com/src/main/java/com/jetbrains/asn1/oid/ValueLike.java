package com.jetbrains.asn1.oid;

/** A value that can show itself as text (`PingFrame`: "#" and hex digits). */
public interface ValueLike {
  String toHexString(long key) throws IllegalAccessException;
}
