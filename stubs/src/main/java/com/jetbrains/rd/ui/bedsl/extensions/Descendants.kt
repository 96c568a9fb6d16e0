// Stand-in for the rd UI DSL's tree helpers over the controls of a model.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

/** The control and all controls it contains, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in children) yieldAll(child.descendants())
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filter { type.isInstance(it) }.map { type.cast(it) }
