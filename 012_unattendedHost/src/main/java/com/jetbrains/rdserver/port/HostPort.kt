package com.jetbrains.rdserver.port

/**
 * The port the host listens on for clients. Only what compiling needs: its users stop at their hidden string tables.
 */
sealed interface HostPort {
  /** The port number; 0 lets the system choose a free port. */
  val number: Int
}

/** Any free port. */
object DefaultHostPort : HostPort {
  override val number: Int get() = 0
}

/** The port given on the command line. */
data class FixedHostPort(override val number: Int) : HostPort
