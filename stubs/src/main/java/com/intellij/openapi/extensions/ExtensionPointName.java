// Stand-in for the IDE platform's ExtensionPointName: the extensions that plugin.xml files register under one name.
package com.intellij.openapi.extensions;

import com.intellij.openapi.application.ApplicationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  /** The first extension that matches, skipping those that fail to load. */
  public T findFirstSafe(java.util.function.Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      try {
        if (predicate.test(extension)) return extension;
      }
      catch (RuntimeException | LinkageError e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
    return null;
  }

  /** The registered extension of exactly that class; fails when there is none. */
  public <V extends T> V findExtensionOrFail(Class<V> instanceOf) {
    for (T extension : getExtensionList()) {
      if (extension.getClass() == instanceOf) return instanceOf.cast(extension);
    }
    throw new IllegalArgumentException("could not find extension implementation " + instanceOf + " of " + name);
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    var application = ApplicationManager.getApplication();
    List<T> result = new ArrayList<>();
    if (application == null) return result;
    for (Map<String, String> declaration : application.getExtensionDeclarations(name)) {
      result.add((T)application.getExtensionInstance(declaration));
    }
    return result;
  }

  /** Runs the action on each extension, logging those that fail. */
  public void forEachExtensionSafe(java.util.function.Consumer<? super T> action) {
    for (T extension : getExtensionList()) {
      try {
        action.accept(extension);
      }
      catch (RuntimeException | LinkageError e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }
}
