// Stand-in for the IDE platform's DefaultUiDslRendererProvider: the application service that makes the renderer of a UI DSL list row.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> {
    val delegate = DefaultListCellRenderer()
    return ListCellRenderer { list: JList<out T>?, value: T, index: Int, selected: Boolean, focused: Boolean ->
      delegate.getListCellRendererComponent(list, value, index, selected, focused)
    }
  }
}
