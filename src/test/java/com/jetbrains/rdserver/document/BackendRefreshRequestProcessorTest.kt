package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class BackendRefreshRequestProcessorTest {
  @Test
  fun `registered refresh processor schedules a refresh only while sync on frame activation is on`() = runBlocking {
    val app = Application(javaClass.classLoader)
    ApplicationManager.setApplication(app)
    val declaration = app.getExtensionDeclarations("com.jetbrains.rdserver.backendRdRequestProcessor")
      .single { it["requestClass"] == RdRefreshRequest::class.java.name }
    @Suppress("UNCHECKED_CAST")
    val processor = app.getExtensionInstance(declaration) as BackendRdRequestProcessor<RdRefreshRequest>
    val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientAppSession::class.java)) { _, _, _ -> null } as ClientAppSession
    val context = RequestExecutionContext(session)

    processor.execute(context, ChangeScope(), RdRefreshRequest())
    assertEquals(1, SaveAndSyncHandler.getInstance().scheduledRefreshCount)

    GeneralSettings.getInstance().isSyncOnFrameActivation = false
    processor.execute(context, ChangeScope(), RdRefreshRequest())
    assertEquals(1, SaveAndSyncHandler.getInstance().scheduledRefreshCount)
  }
}
