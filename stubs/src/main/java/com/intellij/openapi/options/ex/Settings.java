// Stand-in for the IDE platform's Settings: the settings window as data-context value.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("SettingsEditor");
}
