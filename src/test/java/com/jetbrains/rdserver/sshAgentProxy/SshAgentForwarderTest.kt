package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshAgentForwarderTest {
  @Test
  fun `agent forwarding stops at the forwarder's empty string table`() {
    val clientAgent = object : SshAgentConnection {
      override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> = emptyList()
      override fun sign(arg: SignRequestArg): SignRequestResult = throw UnsupportedOperationException()
    }
    val error = assertThrows<ExceptionInInitializerError> { SshAgentForwarder(Lifetime.Eternal, clientAgent, null) }
    assertTrue(error.cause is StringIndexOutOfBoundsException)
  }
}
