// Stand-in for the rd UI helper that turns a Swing component's "showing" state into a property.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
import java.awt.event.HierarchyEvent

/** Whether the component is showing, updated on every hierarchy change. */
fun Component.showingProperty(): IPropertyView<Boolean> {
  val property = Property(isShowing)
  addHierarchyListener { event ->
    if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) property.set(isShowing)
  }
  return property
}
