// Stand-in for the IDE platform's Promises: settled promises, answering their handlers at once.
package org.jetbrains.concurrency;

import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

public final class Promises {
  private record Settled<T>(T value, Throwable error) implements Promise<T> {
    @Override
    public Promise<T> onSuccess(Consumer<? super T> handler) {
      if (error == null) handler.accept(value);
      return this;
    }

    @Override
    public Promise<T> onError(Consumer<? super Throwable> handler) {
      if (error != null) handler.accept(error);
      return this;
    }
  }

  public static <T> Promise<T> resolvedPromise(T value) {
    return new Settled<>(value, null);
  }

  public static <T> Promise<T> rejectedPromise() {
    return new Settled<>(null, new IllegalStateException("rejected"));
  }

  public static <T> Promise<T> cancelledPromise() {
    return new Settled<>(null, new CancellationException());
  }
}
