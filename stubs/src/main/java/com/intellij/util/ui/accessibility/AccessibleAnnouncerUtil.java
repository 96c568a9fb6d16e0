// Stand-in for the IDE platform's AccessibleAnnouncerUtil: screen reader announcements (none is running here).
package com.intellij.util.ui.accessibility;

import java.awt.Component;

public final class AccessibleAnnouncerUtil {
  public static boolean isAnnouncingAvailable() {
    return false;
  }

  public static void announce(Component component, String message, boolean interrupt) {
  }
}
