// Stand-in for the IDE platform's StartBuildEvent: a build has started.
package com.intellij.build.events;

import com.intellij.build.BuildDescriptor;

public interface StartBuildEvent extends StartEvent {
  BuildDescriptor getBuildDescriptor();
}
