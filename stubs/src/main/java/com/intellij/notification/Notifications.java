// Stand-in for the IDE platform's Notifications: the topic notifications are shown through.
package com.intellij.notification;

import com.intellij.util.messages.Topic;

public interface Notifications {
  Topic<Notifications> TOPIC = Topic.create("Notifications", Notifications.class);

  void notify(Notification notification);
}
