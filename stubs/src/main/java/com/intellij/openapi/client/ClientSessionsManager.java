// Stand-in for the IDE platform's ClientSessionsManager: finds the session of a client (no client sessions exist here).
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;

public final class ClientSessionsManager {
  public static ClientAppSession getAppSession(ClientId clientId) {
    return null;
  }

  public static java.util.List<ClientAppSession> getAppSessions() {
    return java.util.List.of();
  }

  public static java.util.List<ClientProjectSession> getProjectSessions(com.intellij.openapi.project.Project project, ClientKind kind) {
    return java.util.List.of();
  }
}
