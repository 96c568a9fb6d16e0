// Stand-in for the IDE platform's StartupUtil: completed once the IDE's first start has been decided.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(null);
}
