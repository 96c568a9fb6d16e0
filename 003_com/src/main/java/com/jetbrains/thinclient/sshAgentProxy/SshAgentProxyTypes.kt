package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import java.io.File
import java.nio.file.Path

// The SSH agent forwarding pieces of the thin client. Only what compiling needs: their user, SshAgentProxyEndPoint,
// stops at its hidden string table first.

/** Which agent serves the backend's requests: the local one or an isolated agent holding one key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** For how long the user's answer holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** How to reach an agent: its kind and, for a specified key, the key file (typed, or detected). */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  val filePath: String get() = keyPath

  val resolvedKeyPath: String get() = keyPath.ifBlank { autodetectedKeyPath ?: "" }
}

/** Tells of changes to the forwarding settings. */
fun interface SshAgentForwardingSettingsListener {
  fun forwardingChanged(enabled: Boolean)

  companion object {
    val TOPIC: Topic<SshAgentForwardingSettingsListener> =
      Topic.create("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}

/** Passes changes of the forwarding setting on to the backend's model. */
class AppSessionInitializedListener(private val model: SshAgentProxyModel) : SshAgentForwardingSettingsListener {
  override fun forwardingChanged(enabled: Boolean) {
    model.enabled.set(enabled)
  }
}

/** An SSH agent connection over a jsch agent proxy. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    proxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult =
    proxy.sign(arg.keyBlob, arg.digest)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult
}

/** Finds the bundled MSYS ssh-agent binaries (Windows). */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path = Path.of(System.getProperty("user.home"), ".ssh", "msys")
}

/** An isolated ssh-agent holding only the keys added to it. */
class IsolatedSshAgentConnector private constructor(private val askPass: Any?, private val agentDirectory: () -> File) : Connector {
  fun clearKeys() {}

  fun addSshKey(key: File) {}

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = false

  override fun query(buffer: Buffer) {
    throw com.jcraft.jsch.agentproxy.AgentProxyException("The isolated agent is not running")
  }

  companion object {
    fun createIdeaAskPassSupport(): Any? = null

    fun createConnector(askPass: Any?, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
