// Stand-in for the IDE platform's ClientSessionsManager: finds the session of a client (no client sessions exist here).
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;

public final class ClientSessionsManager<T extends ClientSession> {
  public static ClientAppSession getAppSession(ClientId clientId) {
    return null;
  }

  public static java.util.List<ClientAppSession> getAppSessions() {
    return java.util.List.of();
  }

  /** The session of [clientId] in [project]: the local client's own session; no remote client sessions exist here. */
  public static ClientProjectSession getProjectSession(com.intellij.openapi.project.Project project, ClientId clientId) {
    if (!ClientId.getLocalId().equals(clientId)) return null;
    return new ClientProjectSession() {
      @Override
      public com.intellij.openapi.project.Project getProject() {
        return project;
      }

      @Override
      public ClientAppSession getAppSession() {
        return null;
      }

      @Override
      public ClientId getClientId() {
        return clientId;
      }

      @Override
      public boolean isController() {
        return true;
      }

      @Override
      public boolean isDisposed() {
        return project.isDisposed();
      }

      @Override
      public <T> T getService(Class<T> serviceClass) {
        return project.getService(serviceClass);
      }
    };
  }

  public static java.util.List<ClientProjectSession> getProjectSessions(com.intellij.openapi.project.Project project, ClientKind kind) {
    return java.util.List.of();
  }

  /** Registers a session until the disposable is disposed (no session is looked up here). */
  public void registerSession(com.intellij.openapi.Disposable disposable, T session) {
  }
}
