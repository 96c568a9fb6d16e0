// Stand-in for the IDE platform's ActionRemoteBehaviorSpecification: an action that says where it runs.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  ActionRemoteBehavior getBehavior();
}
