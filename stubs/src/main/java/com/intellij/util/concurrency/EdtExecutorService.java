// Stand-in for the IDE platform's EdtExecutorService: an executor on the Swing event thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

public final class EdtExecutorService {
  private static final Executor INSTANCE = SwingUtilities::invokeLater;

  public static Executor getInstance() {
    return INSTANCE;
  }
}
