// Stand-in for the IDE platform's Notification: a balloon notification with a title, text and kind.
package com.intellij.notification;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  /** Shows the notification: tells the application's {@link Notifications#TOPIC} listeners of it. */
  public void notify(com.intellij.openapi.project.Project project) {
    var application = com.intellij.openapi.application.ApplicationManager.getApplication();
    if (application != null) application.getMessageBus().syncPublisher(Notifications.TOPIC).notify(this);
  }
}
