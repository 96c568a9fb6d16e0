// Stand-in for the IDE platform's LafManagerListener: hears changes of the look and feel.
package com.intellij.ide.ui;

import com.intellij.util.messages.Topic;

@FunctionalInterface
public interface LafManagerListener {
  Topic<LafManagerListener> TOPIC = new Topic<>("Look and feel", LafManagerListener.class);

  void lookAndFeelChanged(Object source);
}
