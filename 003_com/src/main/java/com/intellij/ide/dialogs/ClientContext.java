package com.intellij.ide.dialogs;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;

/** A client of a remote session, as its screens ask it. Only what compiling needs: its users stop at their hidden string tables. */
public interface ClientContext {
  default Channel2 getChannel(long key, ActionContext context) {
    return null;
  }

  default Object getIdeVersionName(long key) {
    return null;
  }

  default String getTitle(ActionContext context) {
    return null;
  }
}
