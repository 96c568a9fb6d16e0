package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn;

import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * A fully qualified name of Ruby: its segments from the outermost, written "A::B::C". INVALID stands for a name that
 * could not be worked out; it has no segments and equals only itself. An empty name (no segments) is the caller of a
 * top-level name.
 */
public final class FQN {
  public static final FQN INVALID = new FQN(List.of());

  private final List<String> myPath;

  private FQN(@NotNull List<String> path) {
    myPath = path;
  }

  public static @NotNull FQN of(@NotNull String fullPath) {
    return Builder.fromString(fullPath);
  }

  public @NotNull String getFullPath() {
    return String.join("::", myPath);
  }

  /** The name without its last segment; the empty name for a one-segment name. */
  public @NotNull FQN getCallerFQN() {
    return myPath.isEmpty() ? this : new FQN(myPath.subList(0, myPath.size() - 1));
  }

  public @NotNull String getShortName() {
    return myPath.isEmpty() ? "" : myPath.get(myPath.size() - 1);
  }

  /** The segments, the outermost first. */
  public @NotNull Stream<String> asStream() {
    return myPath.stream();
  }

  /** The same name without leading "Object" segments (Object::Foo is Foo); "Object" alone stays. */
  public @NotNull FQN normalize() {
    int start = 0;
    while (start < myPath.size() - 1 && "Object".equals(myPath.get(start))) start++;
    return start == 0 ? this : new FQN(myPath.subList(start, myPath.size()));
  }

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof FQN fqn && this != INVALID && fqn != INVALID && myPath.equals(fqn.myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }

  @Override
  public String toString() {
    return this == INVALID ? "<invalid>" : getFullPath();
  }

  public static final class Builder {
    /** The name written "A::B" (a leading "::" of a top-level constant is dropped); "" gives the empty name. */
    public static @NotNull FQN fromString(@NotNull String path) {
      String trimmed = path.startsWith("::") ? path.substring(2) : path;
      return new FQN(trimmed.isEmpty() ? List.of() : List.of(trimmed.split("::")));
    }

    /** The name with one more segment; INVALID stays INVALID. */
    public static @NotNull FQN concat(@NotNull FQN fqn, @NotNull String name) {
      if (fqn == INVALID) return INVALID;
      List<String> path = new ArrayList<>(fqn.myPath);
      path.add(name);
      return new FQN(List.copyOf(path));
    }

    /** The segments of both names, even when one of them is INVALID. */
    public static @NotNull FQN forceConcat(@NotNull FQN first, @NotNull FQN second) {
      List<String> path = new ArrayList<>(first.myPath);
      path.addAll(second.myPath);
      return new FQN(List.copyOf(path));
    }
  }

  /**
   * The stub form of a name: a varint of the segment count plus one (0 for INVALID), then the segments.
   */
  public static final class Serialization {
    public static void serialize(@NotNull FQN fqn, @NotNull StubOutputStream out) throws IOException {
      if (fqn == INVALID) {
        out.writeVarInt(0);
        return;
      }
      out.writeVarInt(fqn.myPath.size() + 1);
      for (String segment : fqn.myPath) out.writeName(segment);
    }

    public static @NotNull FQN deserialize(@NotNull StubInputStream in) throws IOException {
      int count = in.readVarInt();
      if (count == 0) return INVALID;
      String[] path = new String[count - 1];
      for (int i = 0; i < path.length; i++) path[i] = in.readNameString();
      return new FQN(Arrays.asList(path));
    }
  }
}
