/*
 * Holds one shared logger whose category comes from the ForwardingManager class rather than from
 * this holder.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger

object LoggerHolder {
    val logger = Logger.getInstance(ForwardingManager::class.java)
}
