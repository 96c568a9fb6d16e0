package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession

/**
 * The context a client request runs in on the backend: the client's application session.
 */
class RequestExecutionContext(val appSession: ClientAppSession)
