// Stand-in for the IDE platform's SuspendingUpdateSession: one action-update pass and the values it has cached.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** Visits every cached value: the action, the kind of value cached and the value. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)

  suspend fun presentationSuspend(action: AnAction): Presentation
}
