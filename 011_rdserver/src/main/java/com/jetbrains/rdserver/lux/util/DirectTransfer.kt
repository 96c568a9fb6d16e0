package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

/**
 * The control that shows [component] to the client of [session] as it is. Its only user, BackendRemoteSettingsHost,
 * stops at its hidden string table, so only what compiling needs is present.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContext: JComponent? = null): BeControl =
  throw UnsupportedOperationException("Direct transfer of " + component.javaClass.name)
