package com.intellij.ide.remote2;

/** The handler of an owner's actions (one of a group's handlers). */
public class ActionHandler implements Handler<Object> {
  public ActionHandler(int keyHigh, ProjectLifecycle owner, short keyMid, short keyLow) {
  }
}
