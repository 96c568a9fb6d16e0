// Stand-in for the IDE platform's PlatformCoreDataKeys: core data-context keys.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;

public class PlatformCoreDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<Module> MODULE = DataKey.create("module");
}
