// Stand-in for the IDE platform's Promise: a value that arrives later, or an error.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);
}
