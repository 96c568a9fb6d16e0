// Stand-in for the IDE platform's ShowTrialSurveyOption: an A/B experiment switch, off here.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
