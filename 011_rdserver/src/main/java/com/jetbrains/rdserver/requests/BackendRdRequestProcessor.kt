package com.jetbrains.rdserver.requests

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.requests.ChangeScope

/**
 * Executes one kind of request ([T]) a client sends to the backend. Registered as a
 * `com.jetbrains.rdserver.backendRdRequestProcessor` extension with the request class as `requestClass`.
 */
interface BackendRdRequestProcessor<T : Any> {
  fun getDescription(): String

  suspend fun execute(requestExecutionContext: RequestExecutionContext, changeScope: ChangeScope, request: T)

  companion object {
    val EP_NAME: ExtensionPointName<BackendRdRequestProcessor<*>> = ExtensionPointName("com.jetbrains.rdserver.backendRdRequestProcessor")
  }
}
