// Stand-in for the IDE platform's general settings (an application service).
package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

@Service
public final class GeneralSettings {
  private volatile boolean syncOnFrameActivation = true;

  public static GeneralSettings getInstance() {
    return ApplicationManager.getApplication().getService(GeneralSettings.class);
  }

  /** Whether files are synchronized with the disk when the IDE's frame is activated. */
  public boolean isSyncOnFrameActivation() {
    return syncOnFrameActivation;
  }

  public void setSyncOnFrameActivation(boolean value) {
    syncOnFrameActivation = value;
  }
}
