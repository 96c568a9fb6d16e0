package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/**
 * The thin client's control of an unattended host: its control session, once there is one. Only what compiling needs:
 * its one user, `ThinClientUserManager`, stops at its hidden string table.
 */
class ThinClientUnattendedHostControlHost {
  val session: IPropertyView<ControlSession?> = Property(null)

  class ControlSession(val model: Model?)

  class Model(val session: IPropertyView<Any?>?)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
