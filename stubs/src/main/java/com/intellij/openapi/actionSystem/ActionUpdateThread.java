// Stand-in for the IDE platform's ActionUpdateThread: the thread an action is updated on.
package com.intellij.openapi.actionSystem;

public enum ActionUpdateThread {
  EDT, BGT
}
