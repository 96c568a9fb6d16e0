// Stand-in for the rd platform's forwarded port: a port of one side made reachable on the other (its counterpart).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

/** How a port is shown to users. */
open class PortPresentation(val name: String? = null, val description: String? = null, val icon: Icon? = null, val tooltip: String? = null)

interface ForwardedPort {
  /** The port forwarded: on the backend for a direct port, on the client for a reversed one. */
  val targetPortNumber: Int

  /** The port on the other side that leads to the target. */
  val counterpartPortNumber: Int

  val configuration: PortConfiguration

  val presentation: PortPresentation

  val labels: Set<String>
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : Exception(message)
