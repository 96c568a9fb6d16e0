package com.intellij.docker.remote.ruby;

import com.intellij.openapi.util.registry.Registry;

/**
 * Volumes of Ruby Docker containers.
 */
public final class RubyDockerVolumeUtil {
  /**
   * Whether the proprietary debase debugger is put into Docker containers (registry key
   * "ruby.docker.proprietary.debase", on unless set to false).
   */
  public static boolean isUsingProprietaryDebaseDebuggerInDocker() {
    return !"false".equals(Registry.stringValue("ruby.docker.proprietary.debase"));
  }
}
