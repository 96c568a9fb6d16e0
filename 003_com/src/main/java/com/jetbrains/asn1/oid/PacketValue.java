package com.jetbrains.asn1.oid;

/** The bit string in the form `PingFrame.toPacket` gives; only what compiling needs. */
public class PacketValue extends PingFrame {
  public PacketValue(int keyHigh, short keyMiddle, short keyLow, byte[] data, boolean copy) {
    super(data, copy, (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48);
  }
}
