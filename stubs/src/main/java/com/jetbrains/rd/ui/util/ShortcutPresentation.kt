// Stand-in for the rd UI helper that writes a shortcut set as text, one string per key stroke.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes.map { stroke ->
  val modifiers = InputEvent.getModifiersExText(stroke.modifiers)
  val key = KeyEvent.getKeyText(stroke.keyCode)
  if (modifiers.isEmpty()) key else "$modifiers+$key"
}
