package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import java.awt.Component
import javax.swing.DefaultListModel

/** Inspects remote windows: the selected component, the texts the host drew, the events sent to it. */
class LuxInspectorDialog {
  val selectedComponent: AtomicProperty<Component?> = AtomicProperty(null)

  /** Whether a component is selected (enables the actions on it). */
  internal val componentSelected: ComponentSelectedPredicate = ComponentSelectedPredicate(this)

  val eventModel: DefaultListModel<LxEvent> = DefaultListModel()

  /** Adds each event sent to the host to [eventModel]. */
  val eventListener: EventModelListener = EventModelListener(eventModel)

  /** The texts drawn by the next repaint of the holder's window. */
  fun drawnTexts(holder: LuxFrontendComponentHolder): javax.swing.ListModel<String> = TextListModel(holder)
}
