// Stand-in for the IDE platform's AppMode: how the IDE process was started (here: as a remote-development host when the
// system property "idea.remote.dev.host" is true).
package com.intellij.idea;

public final class AppMode {
  public static boolean isRemoteDevHost() {
    return Boolean.getBoolean("idea.remote.dev.host");
  }
}
