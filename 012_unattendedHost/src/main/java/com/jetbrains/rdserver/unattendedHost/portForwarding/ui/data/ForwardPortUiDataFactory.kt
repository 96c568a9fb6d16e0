package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /** The tab row of a forwarded port, of the kind of its configuration. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    return when {
      isPerClientReversedForwardedPort(configuration) ->
        ForwardedReversePortUiData(port, port.counterpartPortNumber.toString(), port.targetPortNumber.toString())
      isExposedPort(configuration) ->
        ForwardedExposedPortUiData(port, port.targetPortNumber.toString(), (configuration as PortConfiguration.UrlExposure).exposedUrl)
      else ->
        ForwardedDirectPortUiData(port, port.targetPortNumber.toString(), port.counterpartPortNumber.toString())
    }
  }
}
