// Stand-in for the IDE platform's message-bus Topic: a named kind of notification with its listener interface.
package com.intellij.util.messages;

public final class Topic<L> {
  private final String displayName;
  private final Class<L> listenerClass;

  public Topic(String displayName, Class<L> listenerClass) {
    this.displayName = displayName;
    this.listenerClass = listenerClass;
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
    return new Topic<>(displayName, listenerClass);
  }

  public String getDisplayName() {
    return displayName;
  }

  public Class<L> getListenerClass() {
    return listenerClass;
  }
}
