package com.jetbrains.rdserver.links

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** The links clients can connect to this host with. */
@Service
class ConnectionLinks {
  @Volatile
  var links: List<String> = emptyList()
    private set

  fun registerLinks(vararg links: String) {
    this.links = links.toList()
  }

  companion object {
    fun getInstance(): ConnectionLinks = service()
  }
}
