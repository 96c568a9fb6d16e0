package com.jetbrains.asn1.oid;

import java.io.IOException;

/** A value that could not be encoded. */
public class ProtocolException extends IllegalStateException {
  public ProtocolException(String message, long key, IOException cause) {
    super(message, cause);
  }
}
