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

  /** The session of the IDE's own (local) user. */
  default boolean isOwner() {
    return ClientId.getLocalId().equals(getClientId());
  }

  default boolean isRemote() {
    return !isOwner();
  }

  default String getName() {
    return getClientId().getValue();
  }
}
