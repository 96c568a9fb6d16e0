// Stand-in for the IDE platform's ClientKind: which client sessions a lookup asks for.
package com.intellij.openapi.client;

public enum ClientKind {
  REMOTE,
  /** Remote clients that do not control the IDE. */
  GUEST
}
