package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image

/**
 * Paints a remote window for one connection. Its only user, LuxComponentAdapter, stops at its hidden string table,
 * so only what compiling needs is present.
 */
abstract class LuxGraphicsAdapter(val connection: LuxHostConnection) {
  abstract val backBuffer: Image?

  abstract fun createGraphics(): Graphics2D

  abstract fun getFontMetrics(font: Font): FontMetrics?

  abstract fun setColor(color: Color)

  abstract fun setBackground(color: Color)

  abstract fun setFont(font: Font)

  abstract fun setGraphicsConfiguration(configuration: GraphicsConfiguration)

  abstract fun flush()

  abstract fun clear()

  abstract fun drawOperationsCollected(): Int

  abstract fun dispose()
}
