package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/**
 * The highlighter properties and key models sent to clients. Only what compiling needs: the only user
 * stops at the hidden string table of BackendConsoleFilterHost.
 */
object BackendHighlighterRegistrationsHost {
  @JvmStatic
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.externalName)
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
