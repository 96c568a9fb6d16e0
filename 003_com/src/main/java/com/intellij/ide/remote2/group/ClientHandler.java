package com.intellij.ide.remote2.group;

import com.intellij.ide.remote2.Handler;
import com.intellij.ide.remote2.ProjectLifecycle;

/** The handler of an owner's clients (one of a group's handlers). */
public class ClientHandler implements Handler<Object> {
  public ClientHandler(GroupManager manager, long key, ProjectLifecycle owner) {
  }
}
