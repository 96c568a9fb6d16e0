// Stand-in for the IDE platform's Presentation: an action's look, with client properties.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class Presentation {
  private final Map<Key<?>, Object> clientProperties = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T)clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    if (value == null) clientProperties.remove(key);
    else clientProperties.put(key, value);
  }

  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
  private boolean enabled = true;

  /** The action's text: none is set here. */
  public String getText() {
    return null;
  }

  /** The action's icon: none is set here. */
  public javax.swing.Icon getIcon() {
    return null;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    boolean old = this.enabled;
    this.enabled = enabled;
    changes.firePropertyChange("enabled", old, enabled);
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }
}
