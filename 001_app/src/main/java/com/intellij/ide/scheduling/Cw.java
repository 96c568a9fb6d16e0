package com.intellij.ide.scheduling;

public interface Cw {
  /**
   * Runs what is due by the given deadline.
   */
  void D(long deadline);
}
