// Stand-in for the IDE platform's `currentSession`: the session of the client on whose behalf code runs.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

val Application.currentSession: ClientAppSession
  get() = ClientSessionsManager.getAppSession(ClientId.current) ?: error("No session of ${ClientId.current}")
