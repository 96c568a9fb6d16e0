// Stand-in for the IDE platform's MessageBus: delivers a topic's notifications to every listener subscribed to it.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  private final Map<Topic<?>, List<Object>> listeners = new ConcurrentHashMap<>();

  /** Subscribes [handler] to [topic]; running the returned action unsubscribes it. */
  public <L> Runnable subscribe(Topic<L> topic, L handler) {
    List<Object> list = listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
    list.add(handler);
    return () -> list.remove(handler);
  }

  /** A connection whose subscriptions end when [parentDisposable] is disposed. */
  public MessageBusConnection connect(com.intellij.openapi.Disposable parentDisposable) {
    MessageBusConnection connection = new MessageBusConnection(this);
    com.intellij.openapi.util.Disposer.register(parentDisposable, connection::disconnect);
    return connection;
  }

  /** A connection that lasts until it is disconnected. */
  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  /** A listener of [topic] that hands each call on to all its subscribers. */
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (Object listener : listeners.getOrDefault(topic, List.of())) {
        try {
          method.invoke(listener, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    }));
  }
}
