// Stand-in for the rd platform's result of forwarding a port: the port, or why it was not forwarded.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()

  data class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  data class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it back to itself")

  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is not in $validRange")

  data class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}
