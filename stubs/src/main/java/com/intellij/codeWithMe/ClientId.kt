// Stand-in for the IDE platform's ClientId: the id of the client (local or remote) on whose behalf code runs.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val current: ClientId
      get() = currentId.get() ?: localId

    @JvmStatic
    val currentOrNull: ClientId?
      get() = currentId.get()

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean
      get() = current == localId

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)

    internal fun swap(clientId: ClientId?): ClientId? = currentId.get().also { currentId.set(clientId) }
  }
}

private class ClientIdElement(private val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdElement>

  override val key: CoroutineContext.Key<*> get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId? = ClientId.swap(clientId)

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.swap(oldState)
  }
}

/** A coroutine context element that makes [this] the current client id while the coroutine runs. */
fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdElement(this)
