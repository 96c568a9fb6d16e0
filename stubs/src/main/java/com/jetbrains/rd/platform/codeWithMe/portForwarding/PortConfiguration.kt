// Stand-in for the rd platform's port configurations: a TCP forwarding (global or per client, direct or reversed)
// or a URL exposure, and the checks of which kind a configuration is.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }

sealed class PortConfiguration {
  /** A TCP port forwarded in [type] direction, for every client or ([perClient]) for one. */
  open class TcpForwarding(val type: PortDirectionType, val perClient: Boolean) : PortConfiguration()

  /** A port exposed to clients at a URL. */
  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && !configuration.perClient && configuration.type == PortDirectionType.DIRECT

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.perClient && configuration.type == PortDirectionType.DIRECT

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.perClient && configuration.type == PortDirectionType.REVERSED

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure
