// Stand-in for the IDE platform's HintManager: the editor hints now shown (none are shown here).
package com.intellij.codeInsight.hint;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  public void hideAllHints() {
  }
}
