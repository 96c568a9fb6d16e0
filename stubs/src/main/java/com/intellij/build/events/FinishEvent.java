// Stand-in for the IDE platform's FinishEvent: a build step has finished.
package com.intellij.build.events;

public interface FinishEvent extends BuildEvent {
  EventResult getResult();
}
