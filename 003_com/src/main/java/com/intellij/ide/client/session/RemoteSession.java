package com.intellij.ide.client.session;

import com.intellij.ide.remote.SessionState;
import com.jetbrains.bean.ParsedEntry;
import java.util.concurrent.CompletableFuture;

/** The remote account session: connect, update in the background, send requests, keep dispatchers and items. */
public interface RemoteSession {
  CompletableFuture sendRequest(long key);

  void initSession(long key, ParsedEntry entry);

  void scheduleUpdate(boolean wipe, long key, String code);

  void refreshItems(long key);

  CardType resolveCardType(long key);

  SessionState getState(long key);

  void addDispatcher(long key, Dispatcher dispatcher);

  void removeDispatcher(int high, short mid, short low, Dispatcher dispatcher);

  void addItem(int high, Item item, short mid, short low);

  void removeItem(Item item, long key);
}
