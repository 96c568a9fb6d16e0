package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import java.awt.AWTEvent
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.event.MouseEvent

// Input events and screens of a client for remote windows. Every user stops at the hidden string table of
// LuxComponentAdapter, so only what compiling needs is present.

object UnattendedHostEventHelper {
  /** Turns a client's input event into an AWT event for [window] and dispatches it; null when nothing was dispatched. */
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, lastMousePressed: MouseEvent?): AWTEvent? = null
}

/** The local screen configuration standing for a client's screen; null when there is none. */
fun LxGraphicsConfigurationModel.fromModel(): GraphicsConfiguration? = null
