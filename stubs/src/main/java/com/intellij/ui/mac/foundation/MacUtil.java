// Stand-in for the IDE platform's MacUtil: keeps macOS from sleeping while an activity runs (a no-op elsewhere).
package com.intellij.ui.mac.foundation;

public final class MacUtil {
  /** Starts the activity; running the result ends it. */
  public static Runnable wakeUpNeo(String reason) {
    return () -> {
    };
  }
}
