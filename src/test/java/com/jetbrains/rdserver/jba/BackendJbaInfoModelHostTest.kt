package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.*
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.time.Instant

class BackendJbaInfoModelHostTest {
  private val protocol = Protocol("client")

  /** A client's session, holding the per-client services that the plugins register. */
  private val session = object : ClientAppSession {
    private val services = ServiceContainer(this, Application(javaClass.classLoader)
      .getExtensionDeclarations("com.intellij.applicationService").filter { it["client"] == "remote" }
      .associate { it.getOrDefault("serviceInterface", it["serviceImplementation"]!!) to it["serviceImplementation"]!! })

    override fun getProjectSessions(): List<ClientProjectSession> = emptyList()
    override fun getClientId() = ClientId("guest")
    override fun isController() = false
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T? =
      if (serviceClass == IProtocol::class.java) serviceClass.cast(protocol) else services.get(serviceClass)
  }

  @Test
  fun `the registered per-client host forwards account requests to the client and converts its answers`() = runBlocking {
    val model = protocol.jbaInfoModel
    model.getAvailableLicenses.set { params: GetLicensesParams ->
      RdLicenseListResult(listOf(RdJbaLicense("L-1", "u1", "TRIAL", "INDIVIDUAL", "NONE", "Ann", 0)), null)
        .takeIf { params.productCode == "XY" } ?: RdLicenseListResult(null, "unknown product")
    }
    val host = BackendJbaInfoModelHost.getInstance(session)

    val license = JBAccountInfoService.JbaLicense("L-1", "u1", JBAccountInfoService.LicenseKind.TRIAL,
      JBAccountInfoService.LicenseeType.INDIVIDUAL, JBAccountInfoService.LicensePack.NONE, "Ann", Instant.EPOCH)
    assertEquals(JBAccountInfoService.LicenseListResult.LicenseList(listOf(license)), host.getAvailableLicenses("XY"))
    assertEquals(JBAccountInfoService.LicenseListResult.LoadFailed("unknown product"), host.getAvailableLicenses("ZZ"))

    model.jbaAuthData.set(JbaAuthData("token", JbaUser("u1", "ann", "ann@example.org", "Ann")))
    assertEquals(JBAccountInfoService.JBAData("u1", "ann", "ann@example.org", "Ann"), host.userData.value)
    assertEquals("token", host.idToken.value)
  }
}
