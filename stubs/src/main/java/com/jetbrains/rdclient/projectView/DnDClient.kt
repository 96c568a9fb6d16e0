// Stand-in for the rd client's project view drag and drop: a source and a typed target over a pane's tree.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.Point
import javax.swing.tree.TreePath

abstract class DnDClientSource(protected val projectViewPane: AbstractProjectViewPane) : DnDSource {
  open fun getName(bean: DnDDragStartBean): String? = null
}

abstract class DnDClientTarget<S : Any, T : Any>(protected val projectViewPane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)
}
