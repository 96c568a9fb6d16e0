package com.intellij.ide.client.session;

import com.intellij.ui.components.ActionLink;

/** The consent panel's invite link action, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class LinkAction {
  LinkAction(ConsentPanel panel, ActionLink link) {
  }
}
