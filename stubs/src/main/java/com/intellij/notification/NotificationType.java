// Stand-in for the IDE platform's NotificationType: the kinds of balloon notifications.
package com.intellij.notification;

public enum NotificationType {
  IDE_UPDATE, INFORMATION, WARNING, ERROR
}
