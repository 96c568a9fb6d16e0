// Stand-in for the IDE platform's IntentionAction: a quick fix or intention offered at the caret.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
  String getText();
}
