package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/** A port forwarded by [PortForwardingManagerImpl]; no longer valid once removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val counterpartPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  @Volatile
  var isValid: Boolean = true

  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration::class.java.simpleName})"

  companion object {
    /** The counterpart is the port the per-client configuration prefers, else the same number as the target. */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl {
      val counterpart = when (configuration) {
        is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        else -> portNumber
      }
      return ForwardedPortImpl(portNumber, counterpart, labels, configuration, presentation)
    }
  }
}
