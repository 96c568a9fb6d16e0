// Stand-in for the IDE platform's ApplicationInfoEx: the running build's dates.
package com.intellij.openapi.application.ex;

import java.util.Calendar;

public abstract class ApplicationInfoEx {
  private final Calendar buildTime = Calendar.getInstance();

  /** The date of the build of the major release this build belongs to; the build's own date here. */
  public Calendar getMajorReleaseBuildDate() {
    return (Calendar) buildTime.clone();
  }

  /** The date of this build: the moment the stand-in application was started. */
  public Calendar getBuildTime() {
    return (Calendar) buildTime.clone();
  }

  /** The id of the subscription form: there is none here. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
