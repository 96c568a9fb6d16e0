// Stand-in for the IDE platform's ClientSessionsUtil: the session of the client on whose behalf code runs.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession = application.currentSession
}
