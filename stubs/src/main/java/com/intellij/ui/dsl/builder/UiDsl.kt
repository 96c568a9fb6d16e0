// Stand-in for the IDE platform's Kotlin UI DSL: panels of rows of cells, bound to properties, built into Swing.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { FILL }

enum class RightGap { SMALL }

enum class TopGap { SMALL }

/** The gaps between the components of a panel. */
open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

/** A property to read and write. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()

  @Suppress("UNCHECKED_CAST")
  override fun set(value: T?) = this@toNullableProperty.set(value as T)
}

/** One component of a row. */
class Cell<out T : JComponent>(val component: T, internal val dialogPanel: DialogPanel) {
  fun gap(gap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> = also { component.task() }

  fun onChanged(listener: (T) -> Unit): Cell<T> = this

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> = this
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = also {
  component.text = property.get()
  dialogPanel.registerApply { property.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = also {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.registerApply { property.set(component.selectedItem as T?) }
}

/** A row of cells. */
class Row internal constructor(internal val panel: Panel, label: String?) {
  internal val container = JPanel().apply { layout = BoxLayout(this, BoxLayout.X_AXIS) }

  init {
    if (label != null) container.add(JLabel(label))
  }

  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, panel.dialogPanel).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { button -> panel.radioGroup?.add(button.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(java.util.Vector(items)))

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> = cell(JButton(text).apply { addActionListener(action) })

  fun topGap(gap: TopGap): Row = this
}

/** A group of radio buttons bound to one value. */
class ButtonsGroup internal constructor(private val panel: DialogPanel) {
  private val group = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    values[button] = value
  }

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup = also {
    values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true
    panel.registerApply {
      values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) }
    }
  }
}

/** A panel of rows. */
open class Panel internal constructor(internal val dialogPanel: DialogPanel, internal val container: JPanel) {
  internal var radioGroup: ButtonsGroup? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(this, label).also {
    it.init()
    container.add(it.container)
  }

  fun panel(init: Panel.() -> Unit): Panel =
    Panel(dialogPanel, JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }).also {
      it.radioGroup = radioGroup
      it.init()
      container.add(it.container)
    }

  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) {
    init()
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val group = ButtonsGroup(dialogPanel)
    val previous = radioGroup
    radioGroup = group
    try {
      init()
    }
    finally {
      radioGroup = previous
    }
    return group
  }
}

/** Builds a dialog panel. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  val content = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  Panel(dialogPanel, content).init()
  dialogPanel.add(content)
  return dialogPanel
}
