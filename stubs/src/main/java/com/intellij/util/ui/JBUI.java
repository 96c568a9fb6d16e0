// Stand-in for the IDE platform's JBUI: the IDE's UI factory and theme constants.
package com.intellij.util.ui;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;

public final class JBUI {
  public static final class Panels {
    /** A panel showing one component over its whole area. */
    public static JPanel simplePanel(Component component) {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(component, BorderLayout.CENTER);
      return panel;
    }
  }

  public static final class CurrentTheme {
    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }
  }
}
