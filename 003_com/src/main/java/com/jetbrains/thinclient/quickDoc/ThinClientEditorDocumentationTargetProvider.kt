package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/**
 * Gives quick documentation targets of a project's editors; each target lives until the next one is asked for.
 * Only what compiling needs: its target stops at its hidden string table first.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project, parentLifetime: Lifetime) {
  private val lifetimes = SequentialLifetimes(parentLifetime)

  val nextLifetime: Lifetime
    get() = lifetimes.next()

  /** The quick documentation target at [offset] of the editor's text control. */
  internal fun documentationTarget(editorId: TextControlId, offset: Int): ThinClientDocumentationTarget =
    ThinClientDocumentationTarget(this, editorId, offset)
}
