package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.editor.impl.view.FontLayoutService

/**
 * Text measuring for remote windows, over the service it replaces. Its only user, LuxHostService, stops at its hidden
 * string table, so only what compiling needs is present.
 */
class LuxFontLayoutService(private val delegate: FontLayoutService) : FontLayoutService()
