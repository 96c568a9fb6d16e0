package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution

/** The protocol connecting the backend to the client of this session (a session service). */
val ClientAppSession.protocol: IProtocol
  get() = getService(IProtocol::class.java) ?: error("No protocol for $clientId")

/** The model of this project shared with the client of this session (a session service). */
val ClientProjectSession.protocolModel: Solution
  get() = getService(Solution::class.java) ?: error("No solution model for $clientId")
