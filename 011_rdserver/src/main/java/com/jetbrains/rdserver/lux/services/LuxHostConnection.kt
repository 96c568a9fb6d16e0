package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/**
 * The remote-window connection of one client. Every user stops at a hidden string table (LuxComponentAdapter,
 * LuxHostService), so only what compiling needs is present.
 */
abstract class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  companion object {
    /** The connection of the client that controls the IDE, if one is connected. */
    @Volatile
    var controllerInstance: LuxHostConnection? = null
  }

  val isControllerConnection: Boolean
    get() = session.isController

  abstract fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter
}
