package com.intellij.ide.licensing;

/** The licensing session of a remote connection. */
public class RemoteSessionBase {
  private static RemoteSessionBase[] instances;

  public static void setInstances(RemoteSessionBase[] sessions) {
    instances = sessions;
  }
}
