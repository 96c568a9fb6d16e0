package org.jetbrains.plugins.haml.ruby

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.haml.lexer.HAMLTokenTypes

/** HAML's own text and tags, around the Ruby code. */
val OUTER_ELEMENTS: Set<IElementType> = setOf(HAMLTokenTypes.TEXT, HAMLTokenTypes.TAG)

/** A Ruby line of HAML goes on past the line end after a continuation mark. */
val CONTINUATION_ELEMENTS: Set<IElementType> = setOf(HAMLTokenTypes.LINE_CONTINUATION)

/** The line end closes a Ruby line of HAML. */
val END_ELEMENTS: Set<IElementType> = setOf(HAMLTokenTypes.EOL)
