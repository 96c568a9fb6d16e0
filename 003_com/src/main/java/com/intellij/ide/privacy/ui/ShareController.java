package com.intellij.ide.privacy.ui;

/** The sharing control of a card, enabled as guests are allowed. Only what compiling needs: its one user stops at its hidden string table. */
final class ShareController {
}
