// Stand-in for the IDE platform's project implementation: a folder with the project services plugin.xml files register.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceContainer;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;

public final class ProjectImpl implements Project {
  private final Path folder;
  private final ServiceContainer services;
  private volatile boolean disposed;
  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> userData = new java.util.concurrent.ConcurrentHashMap<>();

  public ProjectImpl(Path folder) {
    this.folder = folder.toAbsolutePath().normalize();
    services = new ServiceContainer(this, ApplicationManager.getApplication().getProjectServiceImplementations());
  }

  @Override
  public String getName() {
    return folder.getFileName().toString();
  }

  @Override
  public String getBasePath() {
    return folder.toString();
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return services.get(serviceClass);
  }

  private final com.intellij.util.messages.MessageBus messageBus = new com.intellij.util.messages.MessageBus();

  @Override
  public com.intellij.util.messages.MessageBus getMessageBus() {
    return messageBus;
  }

  @Override
  public void dispose() {
    disposed = true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return (T)userData.get(key);
  }

  @Override
  public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
    if (value == null) userData.remove(key); else userData.put(key, value);
  }
}
