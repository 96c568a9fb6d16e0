// Stand-in for the IDE platform's LcrRow: the row of a list cell renderer described in the UI DSL.
package com.intellij.ui.dsl.listCellRenderer

interface LcrRow<T> {
  val value: T
}
