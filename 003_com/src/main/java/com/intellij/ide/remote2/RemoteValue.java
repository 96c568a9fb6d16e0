package com.intellij.ide.remote2;

/** A value the session facade looks up; its static flags steer the facade's branches. */
public class RemoteValue {
  static boolean isActive() {
    return true;
  }

  static boolean isDirect() {
    return false;
  }
}
