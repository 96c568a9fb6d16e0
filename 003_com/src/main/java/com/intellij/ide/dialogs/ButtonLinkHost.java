package com.intellij.ide.dialogs;

import javax.swing.Icon;
import javax.swing.JButton;

/** A button drawn as a link; screen readers see it as a push button. */
abstract class ButtonLinkHost extends JButton {
  ButtonLinkHost(String text, Icon icon) {
    super(text, icon);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
  }

  @Override
  public javax.accessibility.AccessibleContext getAccessibleContext() {
    if (accessibleContext == null) {
      accessibleContext = new AccessibleLinkButton(this);
    }
    return accessibleContext;
  }

  /** The button's accessible context, reachable from this package. */
  abstract class AccessibleAbstractButton extends JButton.AccessibleAbstractButton {
  }
}
