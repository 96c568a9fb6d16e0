// Stand-in for the rd framework's logging: the default error logger, handing on to java.util.logging.
package com.jetbrains.rd.util

import java.util.logging.Level

interface Logger {
  fun log(level: Level, message: String?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd.default.error")

    override fun log(level: Level, message: String?, throwable: Throwable?) = delegate.log(level, message, throwable)
  }
}

fun Logger.error(message: String?, throwable: Throwable? = null) = log(Level.SEVERE, message, throwable)
