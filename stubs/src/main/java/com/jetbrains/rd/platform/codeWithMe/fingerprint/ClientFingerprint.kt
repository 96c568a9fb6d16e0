// Stand-in for the rd platform's client fingerprint: the id of a client session, made from its link and agent.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import java.util.UUID

class ClientFingerprint(val fingerprint: String, val agentId: String) {
  companion object {
    fun from(uri: URI, agentId: String): ClientFingerprint =
      ClientFingerprint(UUID.nameUUIDFromBytes("$uri|$agentId".toByteArray()).toString(), agentId)
  }
}
