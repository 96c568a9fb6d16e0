package com.jetbrains.rdserver.portForwarding

/** Settings of port forwarding on the backend. */
object PortForwardingConfiguration {
  /** The TCP ports that may be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
