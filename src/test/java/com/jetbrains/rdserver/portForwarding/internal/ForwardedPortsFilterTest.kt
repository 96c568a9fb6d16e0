package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ForwardedPortsFilterTest {
  @Test
  fun `filtering and validating ports stop at the manager's empty string table`() {
    val port = ForwardedPortImpl.create(8080, emptySet(), PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, false), PortPresentation())
    // every filter reads PortForwardingManagerImpl.actionTimestamps, whose companion first unpacks the empty table
    val error = assertThrows<ExceptionInInitializerError> { with(ForwardedPortsFilter) { listOf(port).filterBackendForwardedPorts(8080) } }
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(PortForwardingManagerImpl::class.java.name) })
    // the validator's own table is empty too
    assertThrows<ExceptionInInitializerError> { ForwardedPortValidator.validatePortInRange(8080) }
  }
}
