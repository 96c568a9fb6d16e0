// Stand-in for the rd helpers that turn a Swing icon into its protocol model (here: its size and painted pixels).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon

class ImageIconModel(val width: Int, val height: Int, val argb: IntArray) : IconModel()

fun Icon.toModel(): IconModel {
  val width = iconWidth.coerceAtLeast(1)
  val height = iconHeight.coerceAtLeast(1)
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  val graphics = image.createGraphics()
  try {
    paintIcon(null, graphics, 0, 0)
  }
  finally {
    graphics.dispose()
  }
  return ImageIconModel(width, height, image.getRGB(0, 0, width, height, null, 0, width))
}
