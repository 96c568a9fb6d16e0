// Stand-in for the IDE platform's ModuleGroup: a named group of modules in the project view.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;

public class ModuleGroup {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array.key");
}
