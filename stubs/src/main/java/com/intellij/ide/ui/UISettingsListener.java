// Stand-in for the IDE platform's UISettingsListener: hears changes of the UI settings.
package com.intellij.ide.ui;

import com.intellij.util.messages.Topic;

@FunctionalInterface
public interface UISettingsListener {
  Topic<UISettingsListener> TOPIC = new Topic<>("UI settings", UISettingsListener.class);

  void uiSettingsChanged(Object uiSettings);
}
