// Stand-in for the IDE platform's MessageBusConnection: subscriptions that end when the connection's parent is disposed.
package com.intellij.util.messages;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBusConnection {
  private final MessageBus bus;
  private final List<Runnable> unsubscribers = new CopyOnWriteArrayList<>();

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    unsubscribers.add(bus.subscribe(topic, handler));
  }

  public void disconnect() {
    unsubscribers.forEach(Runnable::run);
    unsubscribers.clear();
  }
}
