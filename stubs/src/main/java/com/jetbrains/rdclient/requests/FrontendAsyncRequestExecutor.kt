// Stand-in for the rd client's request executor: the id of the last request queued for the backend (-1 before any).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor {
  private val lastQueued = AtomicLong(-1)

  val lastQueuedRequest: Long get() = lastQueued.get()

  companion object {
    private val executors = java.util.concurrent.ConcurrentHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
