package com.intellij.platform.split.connection.C

// Connection types under the short names the thin client's connection code uses. Only what compiling needs: every user
// (the connection supervisor, the link command collector, the SSH agent end point) stops at its hidden string table first.

/** The connection of a thin client: [d] whether it opens a host product session, [q] its session id (the host address). */
interface g {
  fun d(): Boolean
  fun q(): String
}

/**
 * The host's product: its plug-ins and host data under short names (in the compiled code several `C()` and `d()` differing
 * by their return type only, which Kotlin cannot declare: one generic `C()` and `d()` stand for them).
 */
interface v {
  fun <T> C(): T
  fun <T> d(): T
  fun R(): String
  fun q(): String

  /** A plug-in of the host: [e] its id as the host knows it, [C] its plug-in id. */
  interface Plugin {
    fun e(): String
    fun C(): String
    fun <T> d(): T
  }
}

/** The product session identifier of the host certificate. */
object q {
  object R {
    fun C(): Any = this
  }
}

/** The transport kind of a host connection, for usage statistics. */
object B {
  fun C(info: g): String = ""
}

/** The link connection state. */
class U {
  private var linkOpened: Boolean? = null

  /** Whether the current link has been opened, if known. */
  fun C(): Boolean? = linkOpened

  fun C(opened: Boolean) {
    linkOpened = opened
  }

  object W {
    private val instance = U()

    fun C(): U = instance
  }
}
