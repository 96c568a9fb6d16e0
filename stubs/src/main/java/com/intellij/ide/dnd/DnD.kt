// Stand-in for the IDE platform's drag and drop: sources, targets and their events (its only user stops at a hidden table).
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { ADD, COPY, MOVE, LINK }

/** What a drag starts with. */
class DnDDragStartBean(val attachedObject: Any)

/** A drag and drop in progress. */
interface DnDEvent {
  val attachedObject: Any?
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean = false

  fun drop(event: DnDEvent) {}
}

/** A drop from outside the IDE. */
interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) {}

  fun registerTarget(target: DnDTarget, component: JComponent) {}

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
