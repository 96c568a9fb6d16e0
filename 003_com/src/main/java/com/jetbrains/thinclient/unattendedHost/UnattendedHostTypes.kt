package com.jetbrains.thinclient.unattendedHost

import com.intellij.platform.split.connection.wire.client.WireAuthHandler
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Answers the host's password request with the password of the link. */
class ThinClientPasswordAuthHandler(val password: String) : WireAuthHandler

/** Reports the client's font metrics to an unattended host. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
