package com.intellij.ide.remote2;

import com.intellij.ide.dialogs.MessageBundle;
import com.intellij.ide.remote.ClientSession2;

/** The client session the session facade hands out, speaking through its message bundle. */
public class RemoteServiceProxy implements ClientSession2 {
  public RemoteServiceProxy(RemoteSessionFacade facade, MessageBundle bundle) {
  }
}
