package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/**
 * The debugger as shown to clients. Only what compiling needs: its only user stops at the hidden string table
 * of BackendToolWindowModeProvider.
 */
object BackendDebuggerHost {
  /** Whether the client of [session] sees the debugger as a remote window rather than as models. */
  @JvmStatic
  fun useLuxDebugger(session: ClientAppSession): Boolean = Registry.`is`("rdserver.lux.debugger")
}
