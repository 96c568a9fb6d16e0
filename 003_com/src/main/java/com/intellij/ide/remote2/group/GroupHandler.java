package com.intellij.ide.remote2.group;

import com.intellij.ide.remote2.Handler;
import com.intellij.ide.remote2.ProjectLifecycle;

/** The handler of an owner's documents (one of a group's handlers). */
public class GroupHandler implements Handler<Object> {
  private final ProjectLifecycle owner;
  private final GroupManager manager;

  public GroupHandler(long key, ProjectLifecycle owner, GroupManager manager) {
    this.owner = owner;
    this.manager = manager;
  }
}
