package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection2.ThinClientConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URI
import kotlin.jvm.internal.Ref

/** The flow type of connection links, as usage statistics name it. */
val remDevLinkFlowType: String = "link"

/** A command to the link connection loop. */
sealed interface LinkCommand

/** What opening a link needs: the user's name and the link. */
internal class ConnectionFlowArguments(val userName: String, val url: URI)

/**
 * Follows the link commands of [commands]: connects to a new link, retargets the live connection, or disconnects
 * (through [ConnectionTrackerCollector]) until [terminate].
 */
internal class LinkConnectionLoop(val userName: String, private val commands: Flow<LinkCommand>) {
  private var scope: CoroutineScope? = null

  /** A live connection: the connection info it follows and the job tracking it. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : LinkCommand

  class NewConnection(val url: URI) : LinkCommand

  suspend fun runConnectionTrackerLoop() {
    coroutineScope {
      scope = this
      commands.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this))
    }
  }

  /** Connects the link connector to the connection infos of [urlFlow]. */
  suspend fun connectionTrackerBlock(urlFlow: MutableStateFlow<ConnectionInfo>, connector: ThinClientConnector) {
    connector.connect(urlFlow, userName)
  }

  fun terminate() {
    scope?.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
