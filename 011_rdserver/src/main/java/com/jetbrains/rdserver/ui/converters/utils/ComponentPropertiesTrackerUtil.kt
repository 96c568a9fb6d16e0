package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with properties of its Swing component while the lifetime lasts. */
object ComponentPropertiesTrackerUtil {
  /** The enabled state of the component, now and on every change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.enabled.set(component.isEnabled)
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { control.enabled.set(component.isEnabled) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener("enabled", listener) },
                            { component.removePropertyChangeListener("enabled", listener) })
  }

  /** Hands [handler] the value of the client property [name], now and on every change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) },
                            { component.removePropertyChangeListener(name, listener) })
  }
}
