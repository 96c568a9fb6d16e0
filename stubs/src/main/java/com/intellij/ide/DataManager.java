// Stand-in for the IDE platform's DataManager: the data providers attached to Swing components.
package com.intellij.ide;

import javax.swing.JComponent;
import java.util.function.Function;

public final class DataManager {
  private static final String PROVIDER = "DataManager.dataProvider";

  public static void registerDataProvider(JComponent component, Function<String, Object> provider) {
    component.putClientProperty(PROVIDER, provider);
  }

  public static void removeDataProvider(JComponent component) {
    component.putClientProperty(PROVIDER, null);
  }

  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  /** The data of the component; compile-only (its only caller, HostLabelDropdown, stops at a hidden table). */
  public com.intellij.openapi.actionSystem.DataContext getDataContext(java.awt.Component component) {
    return dataId -> null;
  }
}
