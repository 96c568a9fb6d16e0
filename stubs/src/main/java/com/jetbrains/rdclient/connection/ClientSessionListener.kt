// Stand-in for the rd client's session listener: told when the thin client's app session is set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic.create("ClientSessionListener", ClientSessionListener::class.java)
  }
}
