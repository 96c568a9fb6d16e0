package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.beans.PropertyChangeListener
import javax.swing.UIManager

/** Calls [listener] whenever the displays change (here: the look and feel's screen defaults change), while [lifetime] lives. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  val propertyListener = PropertyChangeListener { listener() }
  UIManager.addPropertyChangeListener(propertyListener)
  lifetime.onTermination { UIManager.removePropertyChangeListener(propertyListener) }
}
