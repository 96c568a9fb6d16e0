/*
 * Accessibility context for a ButtonLinkHost that presents the link to assistive technology as a
 * push button.
 */
package com.intellij.ide.dialogs;

import javax.accessibility.AccessibleRole;
import javax.swing.AbstractButton;

class AccessibleLinkButton extends ButtonLinkHost.AccessibleAbstractButton {

  AccessibleLinkButton(ButtonLinkHost host) {
    host.super();
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.PUSH_BUTTON;
  }
}
