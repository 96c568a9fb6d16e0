// Stand-in for the IDE platform's BuildDescriptor: what a build is (id, title, folder, start time).
package com.intellij.build;

public interface BuildDescriptor {
  Object getId();

  String getTitle();

  String getWorkingDir();

  long getStartTime();
}
