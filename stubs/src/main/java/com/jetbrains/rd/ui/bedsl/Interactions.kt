// Stand-in for the rd UI DSL's interaction helpers: run an action when the client presses a shortcut or double-clicks a control.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : BeControl> T.withCustomShortcut(lifetime: Lifetime, shortcuts: ShortcutSet, consume: Boolean, action: () -> Unit): T {
  lifetime.bracketIfAlive({ customShortcuts.add(shortcuts) }, { customShortcuts.remove(shortcuts) })
  shortcutPressed.advise(lifetime) { if (it == shortcuts) action() }
  return this
}

fun <T : BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T {
  doubleClick.advise(lifetime) { action() }
  return this
}
