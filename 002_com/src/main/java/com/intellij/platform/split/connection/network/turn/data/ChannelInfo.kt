package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference

/** A channel bound to a peer on the TURN server; a binding lasts 10 minutes unless refreshed. */
class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  val state: AtomicReference<ChannelState> = AtomicReference(ChannelState.PENDING)

  @Volatile
  private var expiresAt: Long = 0

  fun updateChannelLifetimeFromNow() {
    expiresAt = System.currentTimeMillis() + CHANNEL_LIFETIME_MS
  }

  /** An active binding with less than half of its lifetime left. */
  val isRefreshRequired: Boolean
    get() = state.get() == ChannelState.ACTIVE && expiresAt - System.currentTimeMillis() < CHANNEL_LIFETIME_MS / 2

  companion object {
    const val CHANNEL_LIFETIME_MS: Long = 10 * 60 * 1000L
  }
}
