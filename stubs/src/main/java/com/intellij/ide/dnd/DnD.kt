// Stand-in for the IDE platform's drag and drop: sources and targets registered per component, and their events.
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
  private val sources = java.util.WeakHashMap<JComponent, DnDSource>()
  private val targets = java.util.WeakHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
