// Stand-in for the IDE platform's ClientAppSession: one client's application-level session.
package com.intellij.openapi.client;

import java.util.List;

public interface ClientAppSession extends ClientSession {
  List<ClientProjectSession> getProjectSessions();
}
