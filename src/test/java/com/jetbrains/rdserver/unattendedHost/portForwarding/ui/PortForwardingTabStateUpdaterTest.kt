package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpPortAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class PortForwardingTabStateUpdaterTest {
  private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientAppSession::class.java)) { _, _, _ -> null } as ClientAppSession

  private fun port(number: Int, configuration: PortConfiguration, vararg labels: String): ForwardedPort =
    ForwardedPortImpl.create(number, labels.toSet(), configuration, PortPresentation(name = "p$number"))

  private val direct = PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = false)

  @Test
  fun `client port events keep the tab's lists of forwarded ports`() {
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(Lifetime.Eternal, state)
    val web = port(8080, direct)
    val db = port(5432, PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpPortAttributes(15432)))
    val site = port(3000, PortConfiguration.UrlExposure("https://localhost/site"))

    updater.portAdded(session, web)
    updater.portAdded(session, web)
    updater.portAdded(session, db)
    updater.portAdded(session, site)
    updater.portAdded(session, port(9000, direct, ForwardedPortUtil.NON_USER_PORT_LABEL))

    assertEquals(listOf(ForwardedReversePortUiData::class, ForwardedDirectPortUiData::class, ForwardedExposedPortUiData::class),
                 state.allForwardedPorts.map { it::class })
    assertEquals("15432", state.reverseForwardPorts.single().remotePortValueProperty.value)

    updater.nameChanged(session, web, "p8080", "web")
    updater.becameReadOnly(session, db, "in use")
    updater.stateChanged(session, web, ServerSocketPortState.LISTENING)
    assertEquals("web", state.directForwardPorts.single().name)
    assertTrue(state.reverseForwardPorts.single().isReadOnlyProperty.value)
    assertEquals("in use", state.reverseForwardPorts.single().tooltipProperty.value)
    assertEquals(ServerSocketPortState.LISTENING, state.directForwardPorts.single().statusProperty!!.state.value)

    updater.portRemoved(session, web)
    assertEquals(listOf(ForwardedReversePortUiData::class, ForwardedExposedPortUiData::class), state.allForwardedPorts.map { it::class })

    state.isSaving = true
    updater.portAdded(session, web)
    assertEquals(2, state.allForwardedPorts.size)
  }

  @Test
  fun `removing by index counts across the reverse, direct and exposed lists`() {
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(Lifetime.Eternal, state)
    updater.portAdded(session, port(3000, PortConfiguration.UrlExposure("https://localhost/site")))
    updater.portAdded(session, port(8080, direct))
    updater.portAdded(session, port(5432, PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpPortAttributes(5432))))

    val removed = state.removeForwardedPortAt(1)
    assertTrue(removed is ForwardedDirectPortUiData)
    assertEquals(null, state.removeForwardedPortAt(5))
    assertEquals(listOf(ForwardedReversePortUiData::class, ForwardedExposedPortUiData::class), state.allForwardedPorts.map { it::class })
  }
}
