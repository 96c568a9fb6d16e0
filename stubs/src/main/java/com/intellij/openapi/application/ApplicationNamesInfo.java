// Stand-in for the IDE platform's ApplicationNamesInfo: the running product's names.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getLowercaseProductName() {
    return "ide";
  }

  public String getFullProductName() {
    return "IDE";
  }
}
