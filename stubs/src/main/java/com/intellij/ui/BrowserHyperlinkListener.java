// Stand-in for the IDE platform's BrowserHyperlinkListener: opens activated links in the desktop browser.
package com.intellij.ui;

import java.awt.Desktop;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) return;
    try {
      if (Desktop.isDesktopSupported()) Desktop.getDesktop().browse(e.getURL().toURI());
    }
    catch (Exception ignored) {
    }
  }
}
