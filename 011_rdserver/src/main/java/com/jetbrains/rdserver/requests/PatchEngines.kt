package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine

/**
 * The patch engine that batches the changes sent to the client of this session.
 */
val ClientAppSession.engine: PatchEngine
  get() = getService(PatchEngine::class.java) ?: error("No patch engine for $clientId")
