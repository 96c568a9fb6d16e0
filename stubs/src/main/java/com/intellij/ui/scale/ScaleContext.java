// Stand-in for the IDE platform's ScaleContext: the UI scale of a component (always 1 here).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  public static ScaleContext create(Component component) {
    return new ScaleContext();
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }
}
