package com.intellij.ide.privacy.ui;

import com.intellij.ide.client.model.RemoteComponent;
import com.intellij.ide.dialogs.SessionContext;

import javax.swing.JPanel;

/**
 * The base of the master/detail panels: the panel that shows one model, the component the remote invoker maps the
 * model to. Only what compiling needs: every panel built on it stops at its hidden string table.
 */
abstract class ListPanelBase<T> extends JPanel implements RemoteComponent {
  ListPanelBase(SessionContext context, T model, long key) {
  }

  abstract void applyState(int keyHigh, short keyMiddle, short keyLow);
}
