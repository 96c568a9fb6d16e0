package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

/** An action item whose activation completes later. Only what compiling needs: its one user stops at its hidden string table. */
public interface AsyncItem extends ActionItem {
  CompletionStage<?> activated();
}
