package com.jetbrains.rdserver

import com.jetbrains.ide.model.popups.RdRichAttributedText
import com.jetbrains.ide.model.uiautomation.BeRichTextPart
import java.awt.Color

// Plain texts as the rich-text models shown on a client.

/** The text as one run in [foreground] (null: the client's default colour). */
fun String.toRichText(foreground: Color?): List<BeRichTextPart> = listOf(BeRichTextPart(this, foreground))

/** The text as one run without attributes. */
fun String.toRichAttributedText(): RdRichAttributedText = RdRichAttributedText(listOf(this))
