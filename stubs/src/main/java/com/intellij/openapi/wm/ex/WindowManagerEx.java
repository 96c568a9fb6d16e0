// Stand-in for the IDE platform's WindowManagerEx: finds the IDE's windows.
package com.intellij.openapi.wm.ex;

import javax.swing.JFrame;
import java.awt.Frame;

public class WindowManagerEx {
  private static final WindowManagerEx INSTANCE = new WindowManagerEx();

  public static WindowManagerEx getInstanceEx() {
    return INSTANCE;
  }

  /** A visible frame of the IDE, or null when none is shown. */
  public JFrame findVisibleFrame() {
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof JFrame jFrame && frame.isVisible()) return jFrame;
    }
    return null;
  }
}
