// Stand-in for the IDE platform's SSH service: the connector of the local SSH agent, if one is running.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  /** The local agent's connector and a description of it; none here. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}
