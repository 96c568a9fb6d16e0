// Stand-in for the IDE platform's DumbService: whether indexes are being built (never here).
package com.intellij.openapi.project;

public class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) {
    return INSTANCE;
  }

  public static boolean isDumb(Project project) {
    return false;
  }

  public boolean isUsableInCurrentContext(Object action) {
    return true;
  }
}
