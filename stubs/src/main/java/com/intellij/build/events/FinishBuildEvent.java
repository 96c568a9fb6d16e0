// Stand-in for the IDE platform's FinishBuildEvent: a build has finished.
package com.intellij.build.events;

public interface FinishBuildEvent extends FinishEvent {
}
