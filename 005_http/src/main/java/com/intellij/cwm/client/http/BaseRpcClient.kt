package com.intellij.cwm.client.http

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.Environment
import kotlin.reflect.KClass

// The lobby client's HTTP layer. Only what compiling needs: its one user, `HttpProxyClient`, stops at its hidden
// string table when its class is loaded.

internal val LOG: Logger = Logger.getInstance(HttpProxyClient::class.java)

/** Sends requests to the lobby server named by a [ServerConfig]. */
internal abstract class BaseRpcClient(config: ServerConfig) {
  /** Sends one request; the answer, read as [responseType], comes first. */
  protected fun call(url: String, path: String, method: String, body: String?, headers: Map<String, String>, mapper: ExecuteMapper,
                     responseType: KClass<*>, timeout: Long): Pair<Any, Int> = throw UnsupportedOperationException()
}

/** Reads answers in the given environment. */
internal class ExecuteMapper(environment: Environment)

/** An answer without content. */
internal class EmptyResponse

internal class ResourceNotFoundException(message: String?, cause: Throwable) : Exception(message, cause)
