package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

// What the Alt-Enter menu shares. Its only user, AltEnterMenu, stops at its hidden string table, so only what
// compiling needs is present.

internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

/** The ids of the menu items, unique across menus. */
internal val idCounter = AtomicInteger()

/** The preview as the client shows it; null when it cannot be shown there. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = null

/** Marks the UI an intention shows while it runs as belonging to that intention. */
internal object IntentionActionFeelLuckyUiMarker {
  fun createToken(action: IntentionAction): Any = action
}
