package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs;

import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A list of strings kept in a stub: a varint count, then each string as a name.
 */
public final class StringRefList {
  private final List<String> myStrings;

  public StringRefList(@NotNull List<String> strings) {
    myStrings = Collections.unmodifiableList(new ArrayList<>(strings));
  }

  public @NotNull List<String> getStrings() {
    return myStrings;
  }

  public static void serialize(@NotNull List<String> strings, @NotNull StubOutputStream out) throws IOException {
    out.writeVarInt(strings.size());
    for (String s : strings) out.writeName(s);
  }

  public static @NotNull StringRefList deserialize(@NotNull StubInputStream in) throws IOException {
    int size = in.readVarInt();
    List<String> strings = new ArrayList<>(size);
    for (int i = 0; i < size; i++) strings.add(in.readNameString());
    return new StringRefList(strings);
  }

  @Override
  public String toString() {
    return myStrings.toString();
  }
}
