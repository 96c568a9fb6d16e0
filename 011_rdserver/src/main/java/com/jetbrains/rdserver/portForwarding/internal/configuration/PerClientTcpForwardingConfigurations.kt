package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** What a client asked for a per-client port: the port number it prefers on its side. */
data class PerClientTcpPortAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to one client. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpPortAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true)

/** A client port forwarded to the backend for one client. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpPortAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true)
