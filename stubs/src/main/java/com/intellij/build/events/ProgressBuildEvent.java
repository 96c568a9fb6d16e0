// Stand-in for the IDE platform's ProgressBuildEvent: progress of a build step.
package com.intellij.build.events;

public interface ProgressBuildEvent extends BuildEvent {
  long getTotal();

  long getProgress();

  String getUnit();
}
