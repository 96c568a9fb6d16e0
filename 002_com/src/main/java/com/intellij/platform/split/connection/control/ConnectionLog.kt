package com.intellij.platform.split.connection.control

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(ConnectionController::class.java)
