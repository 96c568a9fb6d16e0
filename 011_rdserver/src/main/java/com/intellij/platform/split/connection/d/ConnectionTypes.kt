package com.intellij.platform.split.connection.d

import com.intellij.platform.split.connection.d.e.C.s
import com.jetbrains.rd.util.reactive.ISource

// Connection types under the short names the backend's handshake uses. Only what compiling needs: the handshake
// stops at its hidden string table first.

/** The result of a handshake. */
enum class J { DECLINED, ACCEPTED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED, USER_DECLINED }

/** A wire a client connects over; [C] is its flow, once it has one. */
interface v {
  fun C(): Flow?

  /** Also the connection ([s]) 004's `GuestSessionService` takes from its client's wire. */
  interface Flow : ISource<Any>, s {
    fun C(): Permissions?
  }

  interface Permissions {
    /** Whether the peer may take this wire. */
    fun d(): Boolean
  }
}

/** The state of a flow while it is being set up. */
object W {
  val q: Any = W
}

/** The state of a flow once it is established. */
object D {
  val q: Any = D
}
