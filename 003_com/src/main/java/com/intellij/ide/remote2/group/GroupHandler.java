package com.intellij.ide.remote2.group;

import com.intellij.ide.remote2.Handler;
import com.intellij.ide.remote2.ProjectLifecycle;

/** The handler of an owner's documents (one of a group's handlers). */
public class GroupHandler implements Handler<Object> {
  public GroupHandler(long key, ProjectLifecycle owner, GroupManager manager) {
  }
}
