package com.jetbrains.thinclient.jba

import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Answers the backend's requests for the signed-in user's id token from the client's account service. */
class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) : FrontendProtocolInitializer {
  constructor() : this(service<JBAccountInfoService>())

  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  override fun initialize(protocol: IProtocol) {
    protocol.jbaInfoModel.getIdToken.set { _, _ ->
      RdTask<String>().also { task ->
        scope.launch {
          try {
            task.set(IdTokenFetcher(this@ThinClientJbaInfoModelListener)(this))
          }
          catch (e: Throwable) {
            task.result.completeExceptionally(e)
          }
        }
      }
    }
  }
}
