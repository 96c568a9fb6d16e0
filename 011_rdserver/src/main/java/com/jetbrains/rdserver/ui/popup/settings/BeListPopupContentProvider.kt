package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The content of a list-like popup shown on a client: its Swing list, table or tree and what happens on choosing. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent) {
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in Set<T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = true
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = false

  private var namer: Function<*, String>? = null
  private var itemFont: Font? = null

  fun getNamerForFiltering(): Function<*, String>? = namer

  fun setNamerForFiltering(namer: Function<*, String>?) {
    this.namer = namer
  }

  fun getFont(): Font? = itemFont

  fun setFont(font: Font?) {
    itemFont = font
  }

  /** Adjusts the popup settings to this content; a list-like content keeps the defaults. */
  fun modifySettings(settings: BePopupSettings) {
  }
}
