// Stand-in for the rd protocol models of remote windows ("LUX"): a window panel shown on a client, its events, local
// components and window references.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)

data class LxSize(val width: Int, val height: Int)

data class LxCursor(val type: Int)

/** The screen a window is shown on: its bounds and scale. */
data class LxGraphicsConfigurationModel(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

enum class LuxLayoutSource { Frontend, Backend }

abstract class LxEvent

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited, Wheel }

class LxMouseEvent(val type: LxMouseEventType, val x: Int, val y: Int, val button: Int, val modifiers: Int) : LxEvent()

class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int) : LxEvent()

data class LxLocalComponentId(val id: Int)

/** A component of a remote window that the client shows by itself rather than as painted pixels. */
abstract class LxLocalComponent

class LxLocalBeControl(val control: com.jetbrains.ide.model.uiautomation.BeControl) : LxLocalComponent()

/** A window panel shown on a client. */
class LxPanel(val location: String) {
  val position: IOptProperty<LxPoint> = OptProperty()
  val size: IOptProperty<LxSize> = OptProperty()
  val preferredSize: IOptProperty<LxSize> = OptProperty()
  val visible: IOptProperty<Boolean> = OptProperty()
  val cursor: IOptProperty<LxCursor> = OptProperty()
  val graphicsConfiguration: IOptProperty<LxGraphicsConfigurationModel> = OptProperty()
  val events: ISignal<LxEvent> = Signal()
  val unprocessedKeyEvents: ISignal<LxKeyEvent> = Signal()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
}

/** A reference to a window, as a client knows it. */
abstract class LxWindowRef

class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()
