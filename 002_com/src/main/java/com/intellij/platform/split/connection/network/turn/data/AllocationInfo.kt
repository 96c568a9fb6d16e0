package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.TransportAddress

/** An allocation on the TURN server: its relayed address, alive until it expires or is replaced. */
class AllocationInfo(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition, lifetimeSeconds: Int) {
  @Volatile
  private var expiresAt: Long = 0

  init {
    updateLifetime(lifetimeSeconds)
  }

  /** Sets the time left to [seconds] from now; zero ends the allocation. */
  fun updateLifetime(seconds: Int) {
    expiresAt = System.currentTimeMillis() + seconds * 1000L
    if (seconds <= 0) lifetime.terminate()
  }

  /** Less than half of the granted lifetime is left. */
  val isRefreshRequired: Boolean get() = expiresAt - System.currentTimeMillis() < grantedMillis / 2

  private val grantedMillis: Long = lifetimeSeconds * 1000L

  override fun toString() = "Allocation($relayedAddress)"
}
