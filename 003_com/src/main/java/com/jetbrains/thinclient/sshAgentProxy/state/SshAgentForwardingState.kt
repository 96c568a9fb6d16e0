package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the consent dialog last showed: the access scope and the connection it chose. */
class AuthDialogState(
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
  val connectionParams: ConnectionParams = ConnectionParams(),
) {
  /** Looks for a default key for [field]. Only what compiling needs: its one user, `SshAuthRequestDialog`, stops at its table. */
  fun detectKeyPath(field: Cell<TextFieldWithBrowseButton>) {}
}

/** Whether SSH agent forwarding is on, and what the user chose before. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
  var lastDialogAuthState: AuthDialogState? = null
  var connectionParams: ConnectionParams? = null
  var currentSessionParams: ConnectionParams? = null

  companion object {
    private val instance = SshAgentForwardingSettings()

    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = instance
  }
}
