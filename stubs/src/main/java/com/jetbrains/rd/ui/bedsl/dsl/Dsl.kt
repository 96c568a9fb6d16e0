// Stand-in for the rd UI DSL: builds the models of labels, combo boxes, grids and decorated controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDecoratedControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dimension

fun label(text: String): BeLabel = BeLabel(false).apply { this.text.set(text) }

/** A combo box of [items] shown by [presenter]; [onSelect] hears the item the client selects. */
fun <T> combobox(lifetime: Lifetime, items: List<T>, initialItem: T, id: String,
                 onSelect: (T) -> Unit, presenter: (T) -> BeControl): BeComboBox {
  val model = BeComboBox()
  model.controlId.set(id)
  model.values.addAll(items.map(presenter))
  model.selectedIndex.set(items.indexOf(initialItem))
  model.selectedIndex.change.advise(lifetime) { index -> items.getOrNull(index)?.let(onSelect) }
  return model
}

fun BeControl.withBorder(border: BeBorder): BeControl = BeDecoratedControl(this, border, null)

fun BeControl.withMargin(margin: BeMargin): BeControl = BeDecoratedControl(this, null, margin)

private fun BeControl.decorated(): BeDecoratedControl = this as? BeDecoratedControl ?: BeDecoratedControl(this, null, null)

fun BeControl.withMinSize(width: Int, height: Int): BeControl = decorated().apply { minSize.set(Dimension(width, height)) }

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = decorated().apply { maxSize.set(Dimension(width, height)) }

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl =
  decorated().apply { preferredSize.set(Dimension(width, height)) }

class BeGridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(BeGridBuilder().apply(init).rows)
