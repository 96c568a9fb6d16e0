// Stand-in for the IDE platform's Module: a module of a project.
package com.intellij.openapi.module;

public interface Module {
  String getName();
}
