// Stand-in for the IDE platform's CustomizableIntentionAction: an intention that says how it is shown in the menu.
package com.intellij.codeInsight.intention;

public interface CustomizableIntentionAction extends IntentionAction {
  boolean isShowIcon();

  boolean isSelectable();

  boolean isShowSubmenu();

  String getTooltipText();
}
