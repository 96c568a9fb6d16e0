// Stand-in for the IDE platform's MessageEventResult: the details of a build message.
package com.intellij.build.events;

public interface MessageEventResult {
  String getDetails();
}
