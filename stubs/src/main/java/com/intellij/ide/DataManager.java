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

  /** The data of the component and its parents, from the providers registered on them. */
  @SuppressWarnings("unchecked")
  public com.intellij.openapi.actionSystem.DataContext getDataContext(java.awt.Component component) {
    return dataId -> {
      for (java.awt.Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc && jc.getClientProperty(PROVIDER) instanceof Function<?, ?> provider) {
          Object value = ((Function<String, Object>)provider).apply(dataId);
          if (value != null) return value;
        }
      }
      return null;
    };
  }
}
