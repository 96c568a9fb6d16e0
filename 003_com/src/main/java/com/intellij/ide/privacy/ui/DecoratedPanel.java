package com.intellij.ide.privacy.ui;

/**
 * The card builders' result as `SharingSettingsPanel` names it: a `CardPanel`. Only what compiling needs: its one user
 * stops at its hidden string table.
 */
final class DecoratedPanel extends CardPanel {
}
