// Stand-in for the IDE platform's WindowFocusFrontendService: whether the focus is in the client's own (frontend) window.
package com.intellij.ide.ui;

public class WindowFocusFrontendService {
  private static final WindowFocusFrontendService INSTANCE = new WindowFocusFrontendService();
  private volatile boolean frontendFocused;

  public static WindowFocusFrontendService getInstance() {
    return INSTANCE;
  }

  public boolean isFrontendFocused() {
    return frontendFocused;
  }

  public void setFrontendFocused(boolean frontendFocused) {
    this.frontendFocused = frontendFocused;
  }
}
