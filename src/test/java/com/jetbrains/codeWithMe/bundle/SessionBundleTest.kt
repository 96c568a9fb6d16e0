package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

class SessionBundleTest {
  @Test
  fun `session bundle descriptions round-trip through JSON, optional fields defaulted`() {
    val session = SplitSessionInfo("host", "user", ClientConfig(mapOf("mode" to "thin")),
                                   sendEndpoint = AuthMethod("tcp://localhost:5990"), receiveEndpoint = AuthMethod("tcp://localhost:5991"),
                                   relays = listOf(AuthMethod("relay")), options = Jdk("17"), capabilities = setOf(Capability("ssh")))
    val text = Json.encodeToString(SplitSessionInfo.serializer(), session)
    assertEquals(session, Json.decodeFromString(SplitSessionInfo.serializer(), text))
    assertEquals(false, Json.decodeFromString(SplitSessionInfo.serializer(), text.replace(",\"autoConnect\":false", "")).autoConnect)

    val params = Json.decodeFromString(ConnectionParams.serializer(),
      """{"clientName":"c","serverUri":"tcp://localhost:1","relayUri":"wss://localhost/r","capabilities":[],"extensions":[{"name":"e"}]}""")
    assertEquals(URI("wss://localhost/r"), params.relayUri)
    assertEquals(params, Json.decodeFromString(ConnectionParams.serializer(), Json.encodeToString(ConnectionParams.serializer(), params)))

    val bundle = """{"productCode":"PC","buildNumber":"1","clientUrl":"u","legacyClientId":"l","clientVersion":null,"legacyJreId":null,"dependencies":[],"tags":[]}"""
    assertEquals("PC", Json.decodeFromString(ClientBundleInfo.serializer(), bundle).productCode)
    assertThrows<Exception> { Json.decodeFromString(ClientBundleInfo.serializer(), bundle.replace("\"clientUrl\":\"u\",", "")) }
  }
}
