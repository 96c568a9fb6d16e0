package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A target a session can be created for (a connection creator): null if it gave no session. */
interface ConnectionTarget {
  val name: String
  val transportType: TransportType

  suspend fun connect(lifetime: LifetimeDefinition): ClientSession?
}
