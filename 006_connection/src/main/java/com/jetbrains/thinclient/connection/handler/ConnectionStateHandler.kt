package com.jetbrains.thinclient.connection.handler

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/**
 * Turns a thin client's connection states into what the user sees and into its exit. Only what compiling needs: its
 * one subclass, `GuestConnectionStateHandler`, stops at its hidden string table when created.
 */
abstract class ConnectionStateHandler(scope: CoroutineScope) {
  protected open suspend fun handleTerminated(state: ConnectionStateKind.Terminated) {}

  protected fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.entries.first { it.toExitCode() == exitCode }

  protected fun notifyExit(exitCode: Int) {}
}
