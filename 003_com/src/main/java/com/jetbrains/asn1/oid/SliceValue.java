package com.jetbrains.asn1.oid;

/** The bit string in the form `PingFrame.toSlice` gives; only what compiling needs. */
public class SliceValue extends PingFrame {
  public SliceValue(long key, byte[] data, boolean copy) {
    super(data, copy, key);
  }
}
