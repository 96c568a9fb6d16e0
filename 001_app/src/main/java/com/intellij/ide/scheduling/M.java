package com.intellij.ide.scheduling;

public interface M extends Cw, Cx {
  void v(long deadline);

  /**
   * This default never calls v; it only forwards to the looked-up CP.
   */
  @Override
  default void D(long deadline) {
    int[] flags = B.C();
    // looks up the CP for this instance and forwards the call to it
    CP cp = CP.C(this, deadline ^ 0x3c4c396959fcL);
    if (flags == null && cp == null) {
      return;
    }
    cp.D(deadline);
  }

}
