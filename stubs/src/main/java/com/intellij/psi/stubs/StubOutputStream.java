// Stand-in for the IDE platform's StubOutputStream: the stream stubs are written to (names, variable-length ints).
package com.intellij.psi.stubs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StubOutputStream extends DataOutputStream {
  public StubOutputStream(OutputStream out) {
    super(out);
  }

  /** A non-negative int in 7-bit groups, low group first. */
  public void writeVarInt(int value) throws IOException {
    while ((value & ~0x7F) != 0) {
      writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeByte(value);
  }

  /** A name that may be null. */
  public void writeName(String name) throws IOException {
    writeBoolean(name != null);
    if (name != null) writeUTF(name);
  }
}
