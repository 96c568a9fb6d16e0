package com.intellij.ide.scheduling;

public abstract class CP {
  /**
   * Looks up the CP of the given owner; no owner has one in this part, so this gives null.
   */
  public static CP C(Object owner, long key) {
    return null;
  }

  public abstract void D(long deadline);
}
