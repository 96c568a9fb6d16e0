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
  private String text;
  private String description;
  private javax.swing.Icon icon;
  private boolean enabled = true;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange("text", old, text);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    String old = this.description;
    this.description = description;
    changes.firePropertyChange("description", old, description);
  }

  public javax.swing.Icon getIcon() {
    return icon;
  }

  public void setIcon(javax.swing.Icon icon) {
    javax.swing.Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange("icon", old, icon);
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
