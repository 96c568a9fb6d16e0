package com.intellij.ide.privacy.ui;

import com.intellij.ide.client.model.RemoteComponent;
import com.intellij.ide.remote.Bindings;

import javax.swing.JPanel;

/**
 * The base of the privacy panels: the panel that shows one model, the component the remote invoker maps the model to.
 * Only what compiling needs: every panel built on it stops at its hidden string table.
 */
abstract class BasePanel<T extends Bindings> extends JPanel implements RemoteComponent {
  BasePanel(long key, Bindings model) {
  }

  void buildContent(int keyHigh, short keyMid, short keyLow) {
  }

  void updateLayout(int keyHigh, short keyMid, short keyLow) {
  }

  JPanel createContent(long key) {
    return new JPanel();
  }

  int getGapSize(int gapIndex, short gapType, short gapVariant) {
    return 0;
  }
}
