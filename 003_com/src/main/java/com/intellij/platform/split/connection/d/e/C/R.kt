package com.intellij.platform.split.connection.d.e.C

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A client connection within a transport lifetime, under the short name the thin client's supervisor uses. Only what
 * compiling needs: the supervisor stops at its hidden string table first.
 */
class R(val lifetime: Lifetime) {
  fun C(starter: Starter) {}

  fun C(lifetime: Lifetime): Status = Status("CONNECTING")

  /** What a connection starter hands to the connection. */
  interface Starter

  /** The status of the connection. */
  class Status(val name: String) {
    fun C(): Status = this

    fun R() {}
  }
}
