// Stand-in for the IDE platform's RemoteTransferUIManager: the marks that say how a component or editor may be shown to
// remote clients, kept as client properties.
package com.intellij.ui;

import com.intellij.openapi.editor.impl.EditorImpl;

import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private static final String FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux";
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";

  public static void forbidBeControlizationInLux(JComponent component) {
    component.putClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX, true);
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX));
  }

  public static boolean isBeControlizationForbiddenInLux(EditorImpl editor) {
    return isBeControlizationForbiddenInLux(editor.getContentComponent());
  }

  public static void setWellBeControlizable(JComponent component) {
    component.putClientProperty(WELL_BE_CONTROLIZABLE, true);
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }
}
