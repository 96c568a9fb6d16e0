package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession

/**
 * The id a client knows an action by. Only what compiling needs: its only users stop at the hidden
 * string table of BackendAsyncActionUpdateHost.
 */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession?): String? = (action as? CompositeIdWrapperGroup)?.id
}
