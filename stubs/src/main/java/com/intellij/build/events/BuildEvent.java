// Stand-in for the IDE platform's BuildEvent: one event of a build's progress.
package com.intellij.build.events;

public interface BuildEvent {
  Object getId();

  Object getParentId();

  long getEventTime();

  String getMessage();
}
