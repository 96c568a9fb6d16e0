package com.intellij.ide.remote2;

import com.intellij.ide.dialogs.ActionPanel;
import com.intellij.ide.dialogs.Descriptor;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;

import java.util.Collection;

/** The base of a guest's session service: the items of each context of the owner's sessions. */
public abstract class AbstractGuestService {
  protected AbstractGuestService(Owner owner, String kind) {
  }

  public abstract ActionContext getRoot(long key);

  public abstract ActionPanel getEntry(int keyHigh, short keyMid, short keyLow);

  public abstract Descriptor getScope(int keyHigh, short keyMid, short keyLow);

  public abstract ActionContext getOwner(long key);

  public abstract Collection getChildren(long key);

  public abstract Channel2 createItem(long key, ActionContext context);

  public abstract boolean isAttached(int keyHigh, short keyMid, short keyLow, ActionContext context);

  public abstract Collection collectItems(ActionContext context, long key);

  public abstract Channel2 createNode(ActionContext context, long key, Handler handler);

  public abstract String getTitle(ActionContext context);

  public abstract void clearItems(ActionContext context, long key);

  public abstract void startAsync(long key, boolean force);
}
