/*
 * Publishes action data for a client session's project view selection: nodes, PSI elements,
 * virtual files, modules, an IDE view, and copy, cut, paste and delete providers. dataSnapshot
 * reads the session and selection from the snapshot and resolves the selected nodes once. Every
 * other value is derived from those nodes, and most keys are filled lazily, so the work runs only
 * when an action asks for that key. The edit providers are null unless the client has file write
 * access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

/**
 * Data provider for project view.
 *
 * Assumes that [snapshot] contains [BackendDataKeys.PROJECT_SESSION] and [BackendDataKeys.PROJECT_VIEW_SELECTION], does nothing if it's not
 */
class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // Nodes that are not ProjectViewNode are dropped. An empty result becomes null, so every
    // derived key reports null instead of an empty array.
    val selectedNodes = selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }

    // The result is not cached, so each lazy key and each delegator call resolves the nodes again.
    // Nodes with no file system item are skipped, and the function returns null when none resolve.
    fun psiItems(): List<PsiFileSystemItem>? {
      val nodes = selectedNodes ?: return null
      return nodes.mapNotNull { findPsiFileSystemItem(it) }.takeIf { it.isNotEmpty() }
    }

    val project = session.project
    val panel = JPanel()
    val delegator = object : CopyPasteDelegator(project, panel) {
      // Overriding this makes copy, cut and paste act on the resolved selection, and gives an
      // empty array when nothing resolves.
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return psiItems()?.toTypedArray() ?: emptyArray()
      }
    }

    sink.set(LangDataKeys.IDE_VIEW, BackendIdeView { psiItems() })
    sink.set(PlatformDataKeys.COPY_PROVIDER,
      withCheckingPermissions(session) {
        delegator.copyProvider
      }
    )
    sink.set(PlatformDataKeys.CUT_PROVIDER,
      withCheckingPermissions(session) {
        delegator.cutProvider
      }
    )
    sink.set(PlatformDataKeys.PASTE_PROVIDER,
      withCheckingPermissions(session) {
        delegator.pasteProvider
      }
    )
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER,
      withCheckingPermissions(session) {
        BackendProjectViewDeleteElementProvider
      }
    )

    // This is non-null only for a single selected node; selecting two nodes gives null.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes?.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes?.toTypedArray())

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      selectedNodes?.toTypedArray<Navigatable>()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      psiItems()?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      psiItems()?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      selectedNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      selectedNodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // The first selected directory wins; otherwise the directory containing the first selected
    // file is used. For example, a selection of [a.txt, src] gives src.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      val items = psiItems() ?: return@lazy null
      items.filterIsInstance<PsiDirectory>().firstOrNull()
        ?: items.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // Duplicate modules collapse, so three files in one module give that module. Files spanning
      // two modules, or none, give null.
      psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      selectedNodes?.singleOrNull()?.let { moduleContext(session.project, it.value) }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // When nothing is selected, moduleContexts still receives an empty array instead of null.
      moduleContexts(session.project, selectedNodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      selectedNodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    // The getter is not invoked without write access, so the sink receives null for that provider.
    if (!ClientPermissionManager.getInstance(session).hasFileWriteAccess()) {
      // early return in the case of the lack of permissions
      return null
    }

    return getter()
  }

  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    // The lookup tries the node value as a file system item, then the file containing a PSI value,
    // then the node's virtual file mapped back to PSI.
    val value = node.value
    if (value is PsiFileSystemItem) return value
    (node.value as? PsiElement)?.let { return it.containingFile }
    (node as? ProjectViewNode<*>)
      ?.virtualFile
      ?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
      ?.let { return it }
    return null
  }
}
