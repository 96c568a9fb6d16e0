package com.jetbrains.asn1.oid;

/** `ObjectIdentifier`'s reflective support; only what compiling needs (the class stops at its table before it). */
public class Binding implements Bootstrap {
  public Binding(long seed, Class<?> owner, int count) {
  }
}
