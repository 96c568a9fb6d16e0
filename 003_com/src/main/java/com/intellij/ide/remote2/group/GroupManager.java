package com.intellij.ide.remote2.group;

import com.intellij.ide.remote2.Environment;

/** The outer class of the handler groups (`Group`); its static flags steer the groups' branches. */
public class GroupManager implements Environment {
  static boolean isActive() {
    return false;
  }

  static boolean isReady() {
    return true;
  }
}
