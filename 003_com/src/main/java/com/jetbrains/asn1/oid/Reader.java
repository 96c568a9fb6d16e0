package com.jetbrains.asn1.oid;

/** Splits a dotted object identifier into its numbers; they are read through hidden reflective ids. */
public class Reader {
  public Reader(int keyHigh, short keyMiddle, short keyLow, String text) {
  }
}
