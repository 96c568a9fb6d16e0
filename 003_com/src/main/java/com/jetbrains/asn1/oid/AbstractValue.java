package com.jetbrains.asn1.oid;

import java.io.IOException;

/**
 * An ASN.1 value (`ObjectIdentifier`, the bit string `PingFrame`). Only what compiling needs: every value stops at its
 * hidden string table when first loaded.
 */
public abstract class AbstractValue {
  boolean sameAs(AbstractValue other, long key) {
    return this == other;
  }

  boolean contentEquals(AbstractValue other, long key) {
    return this == other;
  }

  int lengthOf(boolean withTag, long key) {
    throw new UnsupportedOperationException();
  }

  void writeTo(Visitor out, boolean withTag, long key) throws IOException {
    throw new UnsupportedOperationException();
  }

  AbstractValue toPacket(int keyHigh, short keyMiddle, short keyLow) {
    return this;
  }

  AbstractValue toSlice(int keyHigh, short keyMiddle, short keyLow) {
    return this;
  }
}
