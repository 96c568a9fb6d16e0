// Stand-in for the IDE platform's SVGLoader: loads an image (here through ImageIO, which reads no SVG).
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

public final class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    return ImageIO.read(stream);
  }

  public static Image load(URL url, float scale) throws IOException {
    return ImageIO.read(url);
  }
}
