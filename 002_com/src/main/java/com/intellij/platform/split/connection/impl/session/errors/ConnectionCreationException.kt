package com.intellij.platform.split.connection.impl.session.errors

/** No connection target delivered a session. */
class ConnectionCreationException(message: String) : Exception(message)
