// Stand-in for the rd protocol models of console filters: a client asks for the highlights and links of console text.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

data class TextAttributesKeyModel(val externalName: String)

abstract class FilterHighlighterModelBase(val id: Long, val startOffset: Int, val endOffset: Int)

data class HighlighterProperties(val keyName: String)

class FilterHighlighterModel(val key: TextAttributesKeyModel, id: Long, val properties: HighlighterProperties,
                             startOffset: Int, endOffset: Int) : FilterHighlighterModelBase(id, startOffset, endOffset)

data class FilterHyperlinkModel(val includeInOccurenceNavigation: Boolean, val key: TextAttributesKeyModel, val hyperlinkId: Long,
                                val properties: HighlighterProperties, val start: Int, val end: Int)
  : FilterHighlighterModelBase(hyperlinkId, start, end)

class FilterContext(val text: String, val filterKind: FilterKind)

class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdCall<FilterContext, List<FilterHighlighterModelBase>>()
  val navigate = Signal<FilterNavigationContext>()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
