/*
 * Answers a refresh request arriving at the backend by asking the IDE to schedule a file refresh,
 * but only while the application is alive and sync on frame activation is enabled.
 */
package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext

class BackendRefreshRequestProcessor : BackendRdRequestProcessor<RdRefreshRequest> {
  companion object {
    private const val description: String = ""
  }

  override fun getDescription(): String {
    return description
  }

  override suspend fun execute(requestExecutionContext: RequestExecutionContext, changeScope: ChangeScope, rdRefreshRequest: RdRefreshRequest) {
    val generalSettings = GeneralSettings.getInstance()
    // Either condition ends the request quietly with no refresh and no error.
    if (ApplicationManager.getApplication().isDisposed || !generalSettings.isSyncOnFrameActivation) return
    // Only schedules the refresh, so execute may return before it finishes.
    SaveAndSyncHandler.getInstance().scheduleRefresh()
  }
}
