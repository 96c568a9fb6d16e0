// Stand-in for the rd UI-automation protocol models of a tool window shown on a client: its model, state and side.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeToolWindow(
  val position: BeToolWindowPosition,
  val title: BeLabel,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) {
  val state: IOptProperty<BeToolWindowState> = OptProperty()
}
