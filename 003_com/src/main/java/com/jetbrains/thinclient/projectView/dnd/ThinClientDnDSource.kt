/*
 * Lets the thin client's project view act as a drag source. When a drag starts, the selected nodes
 * that carry ids are packed into a ProjectViewItems object named after the first node. The drag
 * label comes from that object or, for local files, from the transferred file list. When a drag
 * ends without a successful drop, the end handler checks on the EDT where the drop landed and, if
 * it landed outside the root pane, asks the backend to copy the dragged items to the client file
 * system.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val nodes = pane.selectedUserObjects
      .filterIsInstance<ThinClientProjectViewNode>()

    // Selected objects that are not project view nodes are skipped, and nodes without ids are
    // dropped below, so a non-empty selection can still start no drag.
    if (nodes.isEmpty()) return null

    // Only the first node's name is used, so dragging three files shows just the first file's
    // name.
    val text = nodes.first().name
    val ids = nodes.mapNotNull { it.id }

    return if (ids.any()) DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(text, ids)) else null
  }

  override fun getName(bean: DnDDragStartBean): String? {
    val attachedObject = bean.attachedObject
    return when (attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) {
      return
    }

    // A successful drop means some target took the items, so no copy to the client is requested.
    if (dropEvent.dropSuccess) {
      return
    }

    val source = dragEvent.attachedObject
    if (source !is ThinClientDndAttachedObject.ProjectViewItems) {
      return
    }

    // The check runs in the pane binding's lifetime scope on the EDT because it reads Swing
    // component state; only the backend request moves to Dispatchers.Default.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val location = dropEvent.location?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // Only a drop outside the IDE window copies the items to the client file system
      SwingUtilities.convertPointFromScreen(location, rootPane)
      if (rootPane.contains(location)) {
        return@launch
      }

      val dndRequest = createProjectViewToClientFsDndRequest(source) ?: return@launch
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(dndRequest, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    val action = RdDndActionType.Copy
    // Every dragged id is sent as a copy with no ordering.
    return DndFileFromBackendToClientFs(source.ids, action, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String? {
    val transferable = data.filesTransferable
    val fileFlavor = DataFlavor.javaFileListFlavor
    val files = try {
      if (transferable != null && transferable.isDataFlavorSupported(fileFlavor)) {
        transferable.getTransferData(fileFlavor) as? List<*>
      }
      else {
        null
      }
    }
    catch (_: UnsupportedFlavorException) {
      null
    }
    catch (_: IOException) {
      null
    }?.takeIf { it.isNotEmpty() }

    return if (files == null) {
      PlatformFrontendSplitBundle.message("thin.dnd.unknown.item.dropped")
    } else {
      // The label names the first file and counts the rest, so three files give the first file's
      // name and 2.
      PlatformFrontendSplitBundle.message("thin.dnd.item.dropped.plus.N", (files.first() as File).name, files.size - 1)
    }
  }
}
