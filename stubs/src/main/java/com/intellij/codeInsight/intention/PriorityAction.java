// Stand-in for the IDE platform's PriorityAction: an action placed higher or lower in a menu.
package com.intellij.codeInsight.intention;

public interface PriorityAction {
  enum Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }

  Priority getPriority();
}
