// Stand-in for the IDE platform's ClientSession: the services and identity of one (local or remote) client.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManager;

public interface ClientSession extends ComponentManager {
  ClientId getClientId();

  boolean isController();

  boolean isDisposed();

  /** A guest is a remote client that does not control the IDE. */
  default boolean isGuest() {
    return !isController();
  }
}
