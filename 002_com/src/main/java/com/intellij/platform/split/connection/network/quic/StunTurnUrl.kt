package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server: `protocol:host[:port]`. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol { STUN, TURN }

  /** The port, or the default STUN/TURN port 3478. */
  val portNotNull: Int get() = port ?: 3478

  override fun toString() = "${protocol.name.lowercase()}:$host:$portNotNull"
}
