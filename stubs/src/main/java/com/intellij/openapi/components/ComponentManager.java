// Stand-in for the IDE platform's ComponentManager: the owner of services.
package com.intellij.openapi.components;

public interface ComponentManager {
  <T> T getService(Class<T> serviceClass);
}
