package com.intellij.ide.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.accessibility.AccessibleRole;
import org.junit.jupiter.api.Test;

class LinkLabelsTest {

  @Test
  void runnableLinkLabelIsShownAsAnAccessibleButton() {
    AtomicBoolean ran = new AtomicBoolean();
    RunnableLinkLabel label = new RunnableLinkLabel("Open", 0x5d2f95d0351bL, null, () -> ran.set(true));
    assertEquals("Open", label.getText());
    assertEquals(AccessibleRole.PUSH_BUTTON, label.getAccessibleContext().getAccessibleRole());

    label.setForeground(Color.BLUE);
    label.setSize(label.getPreferredSize());
    BufferedImage image = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
    label.paint(image.getGraphics());
    boolean textPainted = false;
    for (int x = 0; x < image.getWidth() && !textPainted; x++) {
      for (int y = 0; y < image.getHeight() && !textPainted; y++) {
        Color pixel = new Color(image.getRGB(x, y));
        textPainted = pixel.getBlue() > 150 && pixel.getRed() < 100 && pixel.getGreen() < 100;
      }
    }
    assertTrue(textPainted);
    assertFalse(ran.get());
  }
}
