package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/**
 * Turns actions into the models a client registers them by. Only what compiling needs: its only user
 * stops at the hidden string table of BackendAsyncActionUpdateHost.
 */
class BackendActionConverter {
  class Options

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? =
    BackendActionIdProvider.getId(action, null)?.let { ActionRegistrationModel(it) }
}
