package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/**
 * The scheme key whose attributes these are, if any. Only what compiling needs: the only user stops at the
 * hidden string table of BackendConsoleFilterHost.
 */
internal fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? = null
