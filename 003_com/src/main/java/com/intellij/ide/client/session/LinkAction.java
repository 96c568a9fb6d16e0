package com.intellij.ide.client.session;

import com.intellij.ui.components.ActionLink;

/** The consent panel's invite link action, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class LinkAction {
  private final ConsentPanel panel;
  private final ActionLink link;

  LinkAction(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }
}
