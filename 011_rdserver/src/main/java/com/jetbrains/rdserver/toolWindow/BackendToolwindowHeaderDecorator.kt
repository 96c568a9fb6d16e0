package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator

/**
 * The decorator of a [BackendToolWindow]: holds the tool window's component, the header is drawn by the client.
 */
class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecorator()
