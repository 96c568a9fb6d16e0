// Stand-in for the IDE platform's ActionWithMergeId: an action that frontend and backend know by one id.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionWithMergeId {
  String getMergeId();
}
