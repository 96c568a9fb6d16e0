package org.jetbrains.plugins.slim.ruby

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.slim.lexer.SlimTokenTypes

/** Slim's own text and tags, around the Ruby code. */
val OUTER_ELEMENTS: Set<IElementType> = setOf(SlimTokenTypes.TEXT, SlimTokenTypes.TAG)

/** The line end closes a Ruby line of Slim. */
val END_ELEMENTS: Set<IElementType> = setOf(SlimTokenTypes.EOL)
