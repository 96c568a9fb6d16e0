package com.intellij.platform.split.connection.d

/** The state of a flow that the client has ended. Only what compiling needs: `GuestSessionService` stops at its table. */
object U
