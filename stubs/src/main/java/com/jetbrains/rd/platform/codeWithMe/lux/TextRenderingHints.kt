// Stand-in for the rd platform's conversions between AWT text rendering hints and remote-window models.
package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.RenderingHints

/** Text antialiasing as remote windows know it. */
enum class LxAntiAliasingMode { Off, Gray, Subpixel }

fun textAntiAliasingHintToLx(hint: Any?): LxAntiAliasingMode = when (hint) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, null -> LxAntiAliasingMode.Off
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> LxAntiAliasingMode.Gray
  else -> LxAntiAliasingMode.Subpixel
}

fun LxAntiAliasingMode.toAwtHint(): Any = when (this) {
  LxAntiAliasingMode.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  LxAntiAliasingMode.Gray -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  LxAntiAliasingMode.Subpixel -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
}

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
