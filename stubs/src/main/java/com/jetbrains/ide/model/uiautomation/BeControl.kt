// Stand-in for the rd UI-automation protocol model BeControl: the base of the controls a backend shows on a client.
package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

abstract class BeControl {
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  val controlId: IProperty<String> = Property("")
  val dataId: IOptProperty<Any> = OptProperty()

  /** The shortcuts the client reports to the backend, and the signal of each press. */
  val customShortcuts: MutableList<ShortcutSet> = ArrayList()
  val shortcutPressed: Signal<ShortcutSet> = Signal()
  val doubleClick: Signal<Unit> = Signal()

  /** The controls this control contains. */
  open val children: List<BeControl> get() = emptyList()
}
