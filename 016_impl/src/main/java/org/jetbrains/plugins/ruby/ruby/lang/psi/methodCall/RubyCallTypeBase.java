package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * The kind of a recognised method call. A call type keeps data about its call in a storage, which its storage
 * operator writes to and reads from the call's stub.
 */
public abstract class RubyCallTypeBase {
  public interface Storage<T> {
    T getData();
  }

  public abstract static class StorageOperator<T> {
    public abstract @NotNull Storage<T> createStorage(@NotNull T data);

    public abstract @NotNull Storage<T> readCallData(@NotNull StubInputStream inputStream) throws IOException;

    public abstract void writeCallData(@NotNull Storage<T> storage, @NotNull StubOutputStream outputStream) throws IOException;

    public T getCallData(@NotNull Storage<T> storage) {
      return storage.getData();
    }
  }
}
