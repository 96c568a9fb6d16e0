package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/**
 * Renderer of a UI DSL list row for a remote client: the row content is described for the client,
 * locally the row shows the value's text.
 */
class BeUIDslListRowRenderer<T>(private val renderContent: LcrRow<T>.() -> Unit) : ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int,
                                            isSelected: Boolean, cellHasFocus: Boolean): Component {
    val row = object : LcrRow<T> {
      override val value: T = value
    }
    row.renderContent()
    return JLabel(value?.toString() ?: "")
  }
}
