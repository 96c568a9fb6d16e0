package com.intellij.platform.split.connection.impl.exceptions

/** The session was finished before it could be connected. */
class SessionAlreadyFinishedException(message: String) : Exception(message)

/** The session did not initialize in time. */
class SessionInitializationTimeout(message: String) : Exception(message)
