// Stand-in for the IDE platform's JBUI: the IDE's UI factory and theme constants.
package com.intellij.util.ui;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;

public final class JBUI {

  public static final class Borders {
    public static JBEmptyBorder empty() {
      return empty(0, 0, 0, 0);
    }

    public static javax.swing.border.Border customLine(java.awt.Color color) {
      return javax.swing.BorderFactory.createLineBorder(color);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static JBEmptyBorder empty(int offsets) {
      return empty(offsets, offsets, offsets, offsets);
    }

    public static JBEmptyBorder empty(java.awt.Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder emptyTop(int offset) {
      return empty(offset, 0, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int offset) {
      return empty(0, 0, 0, offset);
    }

    /** A line of the given color on the sides whose thickness is not 0. */
    public static javax.swing.border.Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static javax.swing.border.Border compound(javax.swing.border.Border outside, javax.swing.border.Border inside) {
      return javax.swing.BorderFactory.createCompoundBorder(outside, inside);
    }
  }


  /** The size in pixels for the UI scale (1 here). */
  public static int scale(int size) {
    return size;
  }
  public static final class Panels {
    /** A panel showing one component over its whole area. */
    public static JPanel simplePanel(Component component) {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(component, BorderLayout.CENTER);
      return panel;
    }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(12);
      }
    }

    public static final class MainToolbar {
      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(12);
        }
      }

      public static final class Dropdown {
        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(3, 6, 3, 6);
        }
      }
    }

    public static final class LicenseDialog {
      public static java.awt.Color getSeparatorColor() {
        return new java.awt.Color(0xD3D5DB);
      }

      public static final class LicenseList {
        public static java.awt.Color getSeparatorColor() {
          return new java.awt.Color(0xEBECF0);
        }
      }
    }

    public static final class Validator {
      /** The background of warning banners. */
      public static java.awt.Color warningBackgroundColor() {
        return new java.awt.Color(0xFFF6DE);
      }
    }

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

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return insets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return insets(0, 0, 0, 0);
  }
}
