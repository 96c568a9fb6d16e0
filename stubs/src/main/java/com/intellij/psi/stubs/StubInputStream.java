// Stand-in for the IDE platform's StubInputStream: the stream stubs are read from (names, variable-length ints).
package com.intellij.psi.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StubInputStream extends DataInputStream {
  public StubInputStream(InputStream in) {
    super(in);
  }

  public int readVarInt() throws IOException {
    int value = 0;
    for (int shift = 0; ; shift += 7) {
      int b = readUnsignedByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
  }

  public String readNameString() throws IOException {
    return readBoolean() ? readUTF() : null;
  }
}
