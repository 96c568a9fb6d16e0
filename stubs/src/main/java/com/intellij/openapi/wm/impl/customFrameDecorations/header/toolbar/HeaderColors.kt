// Stand-in for the IDE platform's main toolbar colours: the background of a hovered or pressed header button.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import java.awt.Component

fun getHeaderBackgroundColor(component: Component, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) component.background.darker() else component.background.brighter()
