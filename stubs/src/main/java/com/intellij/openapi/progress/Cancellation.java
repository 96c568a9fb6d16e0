// Stand-in for the IDE platform's Cancellation: sections that cancellation does not interrupt.
package com.intellij.openapi.progress;

public final class Cancellation {
  /** Starts a section that is not cancelled; closing the token ends it. */
  public static AutoCloseable withNonCancelableSection() {
    return () -> { };
  }
}
