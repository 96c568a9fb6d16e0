// Stand-in for the rd UI's conversion of an icon model back into a Swing icon (painted from its pixels).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

fun IconModel.fromModel(): Icon? = (this as? ImageIconModel)?.let {
  val image = BufferedImage(it.width, it.height, BufferedImage.TYPE_INT_ARGB)
  image.setRGB(0, 0, it.width, it.height, it.argb, 0, it.width)
  ImageIcon(image)
}
