package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDndTargetType

/** How the backend describes a node. */
class ThinClientProjectViewNodeDescriptor(val dndTargetType: RdDndTargetType?)

/** A node of the backend's project view tree: its backend id, name and file. */
class ThinClientProjectViewNode(
  project: Project,
  @get:JvmName("getNodeId") val id: Int?,
  val name: String,
  val descriptor: ThinClientProjectViewNodeDescriptor?,
  private val file: VirtualFile?,
) : AbstractTreeNode<Int?>(project, id) {
  fun getId(): Int? = id

  fun getVirtualFile(): VirtualFile? = file
}
