package com.jetbrains.asn1.oid;

/** `PingFrame`'s reflective support; only what compiling needs (the class stops at its table before it). */
public class ReflectionSupport implements Bootstrap {
  public ReflectionSupport(Class<?> owner, long seed, int count) {
  }
}
