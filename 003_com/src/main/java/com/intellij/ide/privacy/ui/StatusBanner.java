package com.intellij.ide.privacy.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The error or info banner of a banner panel. Only what compiling needs: its one user stops at its hidden string table. */
final class StatusBanner extends InlineBanner {
  StatusBanner(BannerPanel<?> owner, String html, EditorNotificationPanel.Status status) {
    super(html, status);
  }
}
