package com.intellij.ide.client.session;

import java.util.concurrent.CompletableFuture;

/** Completes a consent request's future. Only what compiling needs: its users stop at their hidden string tables. */
final class ResultCallback {
  ResultCallback(CompletableFuture future, long key) {
  }
}
