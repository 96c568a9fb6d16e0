// Stand-in for the IDE platform's RunInspectionIntention: the intention that runs an inspection on a scope.
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;

public class RunInspectionIntention implements IntentionAction {
  @Override
  public String getText() {
    return "Run inspection";
  }
}
