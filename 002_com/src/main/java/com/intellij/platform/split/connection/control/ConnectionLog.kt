/*
 * Shared logger whose category is ConnectionController's class, not ConnectionLog's.
 */
package com.intellij.platform.split.connection.control

import com.intellij.openapi.diagnostic.Logger

internal object ConnectionLog { val logger: Logger = Logger.getInstance(ConnectionController::class.java) }
