package com.intellij.ide.remote2.group;

import com.intellij.ide.remote2.Environment;
import com.intellij.ide.remote2.ProjectLifecycle;

/** Keeps the handler groups of the owners; its static flags steer the groups' branches. */
public class GroupManager implements Environment {
  static boolean isActive() {
    return false;
  }

  static boolean isReady() {
    return true;
  }

  /** The handler group of an owner; the three key parts are the group's packed key. */
  public Group newGroup(int keyHigh, short keyMid, short keyLow, ProjectLifecycle owner) {
    return new Group(this, keyHigh, keyMid, keyLow, owner);
  }
}
