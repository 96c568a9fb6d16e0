// Stand-in for the IDE platform's ApplicationInfoImpl: facts of the running build (a release build, not an EAP).
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public boolean isEAP() {
    return false;
  }
  public com.intellij.openapi.util.BuildNumber getBuild() {
    return new com.intellij.openapi.util.BuildNumber("IDE", "1.0");
  }

  public String getVersionName() {
    return "IDE";
  }

  public String getFullApplicationName() {
    return getVersionName();
  }
}
