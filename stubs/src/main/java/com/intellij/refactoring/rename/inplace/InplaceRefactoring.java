// Stand-in for the IDE platform's InplaceRefactoring: the switch that shows its balloons in a headless IDE.
package com.intellij.refactoring.rename.inplace;

public class InplaceRefactoring {
  private static volatile boolean showBalloonInHeadlessMode;

  public static void setShowBalloonInHeadlessMode(boolean show) {
    showBalloonInHeadlessMode = show;
  }
}
