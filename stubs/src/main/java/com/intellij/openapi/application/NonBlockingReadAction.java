// Stand-in for the IDE platform's NonBlockingReadAction: a computation run in the background, its result handed to the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> computation;
  private BooleanSupplier expired = () -> false;
  private Consumer<? super T> uiConsumer;

  NonBlockingReadAction(Callable<? extends T> computation) {
    this.computation = computation;
  }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier expireCondition) {
    expired = expireCondition;
    return this;
  }

  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> consumer) {
    uiConsumer = consumer;
    return this;
  }

  public CompletableFuture<T> submit(Executor executor) {
    return CompletableFuture.supplyAsync(() -> {
      if (expired.getAsBoolean()) return null;
      try {
        T result = computation.call();
        if (uiConsumer != null && !expired.getAsBoolean()) javax.swing.SwingUtilities.invokeLater(() -> uiConsumer.accept(result));
        return result;
      }
      catch (Exception e) {
        throw new java.util.concurrent.CompletionException(e);
      }
    }, executor);
  }
}
