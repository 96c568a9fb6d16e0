// Stand-in for the IDE platform's OutputBuildEvent: output text of a build.
package com.intellij.build.events;

public interface OutputBuildEvent extends BuildEvent {
  boolean isStdOut();
}
