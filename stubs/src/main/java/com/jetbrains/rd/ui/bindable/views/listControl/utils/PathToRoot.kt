// Stand-in for the rd UI helper giving the path from a Swing component up to its root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
