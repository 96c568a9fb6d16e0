// Stand-in for the IDE platform's service container: creates each registered service once, on first request.
package com.intellij.openapi.components;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceContainer {
  private final Object owner;
  private final Map<String, String> implementations;
  private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

  public ServiceContainer(Object owner, Map<String, String> implementations) {
    this.owner = owner;
    this.implementations = implementations;
  }

  public synchronized <T> T get(Class<T> serviceClass) {
    Object instance = instances.get(serviceClass);
    if (instance == null) {
      String implementation = implementations.get(serviceClass.getName());
      if (implementation == null && !serviceClass.isAnnotationPresent(Service.class)) return null;
      instance = create(implementation == null ? serviceClass.getName() : implementation, serviceClass.getClassLoader());
      instances.put(serviceClass, instance);
    }
    return serviceClass.cast(instance);
  }

  private Object create(String className, ClassLoader loader) {
    try {
      Class<?> type = Class.forName(className, true, loader);
      for (Constructor<?> constructor : type.getDeclaredConstructors()) {
        Class<?>[] parameters = constructor.getParameterTypes();
        constructor.setAccessible(true);
        if (parameters.length == 0) return constructor.newInstance();
        if (parameters.length == 1 && parameters[0].isInstance(owner)) return constructor.newInstance(owner);
      }
      throw new IllegalStateException("No usable constructor in service " + className);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create service " + className, e);
    }
  }
}
