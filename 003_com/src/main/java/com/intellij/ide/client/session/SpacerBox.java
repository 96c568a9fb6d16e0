package com.intellij.ide.client.session;

import com.intellij.ui.components.JBBox;

/** An empty box between the consent panel's parts. */
final class SpacerBox extends JBBox {
  SpacerBox(int axis) {
    super(axis);
  }
}
