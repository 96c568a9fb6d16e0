// Stand-in for the IDE platform's StartEvent: a build step has started.
package com.intellij.build.events;

public interface StartEvent extends BuildEvent {
}
