// Stand-in for the IDE platform's EnumDataDescriptor: enum keys, written by ordinal.
package com.intellij.util.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EnumDataDescriptor<E extends Enum<E>> implements KeyDescriptor<E> {
  private final Class<E> type;

  public EnumDataDescriptor(Class<E> type) {
    this.type = type;
  }

  @Override
  public void save(DataOutput out, E value) throws IOException {
    out.writeInt(value.ordinal());
  }

  @Override
  public E read(DataInput in) throws IOException {
    return type.getEnumConstants()[in.readInt()];
  }
}
