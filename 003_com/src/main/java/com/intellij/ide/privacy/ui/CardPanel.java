package com.intellij.ide.privacy.ui;

import javax.swing.JPanel;

/** A card built by the panels' card builders. Only what compiling needs: every user stops at its hidden string table. */
class CardPanel extends JPanel {
}
