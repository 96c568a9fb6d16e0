// Stand-in for the IDE platform's RegistryValue: one advanced switch, read from its system property.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  public boolean asBoolean() {
    return Boolean.getBoolean(key);
  }

  /** Switches are not changed while the program runs here, so listeners are never called. */
  public void addListener(RegistryValueListener listener, Disposable parentDisposable) {
  }

  public int asInteger() {
    return Integer.getInteger(key, 0);
  }

  /** The colour the switch holds as "r,g,b", or the default. */
  public java.awt.Color asColor(java.awt.Color defaultValue) {
    String[] parts = System.getProperty(key, "").split(",");
    if (parts.length != 3) return defaultValue;
    try {
      return new java.awt.Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }
    catch (IllegalArgumentException e) {
      return defaultValue;
    }
  }
}
