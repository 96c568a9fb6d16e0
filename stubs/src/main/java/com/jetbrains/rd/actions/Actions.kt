// Stand-in for the rd action helpers: ids for actions registered at run time, and presentations as models.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.ActionPresentationModel
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicLong

@Service
class DynamicActionsIdHolder {
  private val ids = Collections.synchronizedMap(IdentityHashMap<AnAction, String>())
  private val next = AtomicLong()

  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + next.incrementAndGet() }
}

fun Presentation.toModel(action: AnAction): ActionPresentationModel =
  ActionPresentationModel(null, null, true, true)
