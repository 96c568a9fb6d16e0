package com.jetbrains.rdserver.undo

import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.project.Project

/**
 * The undo spy of [BackendUndoManager]; only what compiling needs: every user stops at BackendUndoManager's hidden string table.
 */
internal class BackendUndoSpy(private val project: Project) : UndoSpy
