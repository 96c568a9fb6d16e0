// Stand-in for the IDE platform's RegistryValueListener: told when an advanced switch changes.
package com.intellij.openapi.util.registry;

public interface RegistryValueListener {
  default void afterValueChanged(RegistryValue value) {
  }
}
