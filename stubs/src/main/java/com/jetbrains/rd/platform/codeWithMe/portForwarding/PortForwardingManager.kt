// Stand-in for the rd platform's PortForwardingManager: the ports forwarded between the backend and its clients.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean

  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  @Deprecated("Use getPorts()")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
