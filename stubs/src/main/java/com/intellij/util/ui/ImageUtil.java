// Stand-in for the IDE platform's ImageUtil: makes images fit for a screen.
package com.intellij.util.ui;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

public final class ImageUtil {
  public static BufferedImage createImage(GraphicsConfiguration configuration, int width, int height, int type) {
    return new BufferedImage(width, height, type);
  }
}
