// Stand-in for the rd client's rich text helpers: the backend's attributed HTML as plain HTML.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
