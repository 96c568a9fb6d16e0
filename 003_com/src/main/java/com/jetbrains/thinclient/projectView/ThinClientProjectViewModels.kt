package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

// The project view of the thin client, whose tree the backend sends. Only what compiling needs: the pane stops at its
// hidden string table first.

/** The backend's description of a project view pane. */
class ThinClientProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: ActionGroup,
  val dndEnabled: Boolean,
)

/** A pane of the backend bound to a project for a lifetime. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ThinClientProjectViewPaneModel) {
  fun createPane(): ThinClientProjectViewPane = ThinClientProjectViewPane(this)
}

/** The tree model of a pane, filled from the backend. */
class ThinClientTreeModel(val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  fun invalidate() {}

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }

  fun refresh(paths: List<TreePath>, structure: Boolean) {}

  override fun getRoot(): Any? = null
  override fun getChild(parent: Any?, index: Int): Any? = null
  override fun getChildCount(parent: Any?): Int = 0
  override fun isLeaf(node: Any?): Boolean = true
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = -1
  override fun addTreeModelListener(l: TreeModelListener) {}
  override fun removeTreeModelListener(l: TreeModelListener) {}
}

/** The tree of a pane. */
class ThinClientProjectViewTree(val project: Project, model: TreeModel) : JTree(model)

/** Finds the node of a backend id. */
class ThinClientTreeVisitor(val model: ThinClientProjectViewPaneModel, val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action =
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.getId() == id) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE
}

/** Selects a file in a pane. */
class ThinClientProjectViewSelectInTarget(val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> = Promises.rejectedPromise()
}

/** Copy, cut, paste and delete in the project view, run by the backend; [cutMarker] holds the ids cut last. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()

  override fun performCopy(dataContext: DataContext) {}
  override fun isCopyEnabled(dataContext: DataContext): Boolean = false
  override fun performCut(dataContext: DataContext) {}
  override fun isCutEnabled(dataContext: DataContext): Boolean = false
  override fun performPaste(dataContext: DataContext) {}
  override fun isPasteEnabled(dataContext: DataContext): Boolean = false
  override fun deleteElement(dataContext: DataContext) {}
  override fun canDeleteElement(dataContext: DataContext): Boolean = false
}
