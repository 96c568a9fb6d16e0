package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

/** What is dragged: project view items (by backend id) or files of the client's file system. */
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val name: String, val ids: List<Int>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

/**
 * Runs a drag-and-drop action on the backend, for the pane's project. Only what compiling needs: the pane, and so
 * every caller, stops at its hidden string table first.
 */
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {}

@JvmName("runDndActionOnBackend")
fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  action.scheduleRunDndActionOnBackend(pane)
}
