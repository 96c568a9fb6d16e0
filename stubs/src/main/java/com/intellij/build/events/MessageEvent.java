// Stand-in for the IDE platform's MessageEvent: an error, warning or note reported by a build.
package com.intellij.build.events;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public interface MessageEvent extends BuildEvent {
  enum Kind { ERROR, WARNING, INFO, STATISTICS, SIMPLE }

  Kind getKind();

  String getGroup();

  MessageEventResult getResult();

  Navigatable getNavigatable(Project project);
}
