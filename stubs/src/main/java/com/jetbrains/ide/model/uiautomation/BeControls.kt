// Stand-in for the rd UI-automation protocol models of the controls, borders and validation a backend shows on a client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Color

enum class ControlVisibility { Visible, Hidden, Collapsed }

enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ValidationStyle { Border, InnerBorder }

class ValidationResult(val state: ValidationStates, val message: String? = null)

/** A control whose value can be marked invalid. */
abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
}

/** A control showing a text with an optional mnemonic. */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: IProperty<Int> = Property(-1)
}

/** A run of rich text: its text and colour. */
data class BeRichTextPart(val text: String, val foreground: Color?)

class BeRichText : BeAbstractText() {
  val text: IProperty<List<BeRichTextPart>> = Property(emptyList())
}

class BeComboBox : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
}

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
  override val children: List<BeControl> get() = listOf(editor)
}

class BeTextBox : BeControlWithValidationOnProperty() {
  val text: IProperty<String> = Property("")
}

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeBorder()

/** A control shown with a border or margin around it. */
class BeDecoratedControl(val content: BeControl, val border: BeBorder?, val margin: BeMargin?) : BeControl() {
  val minSize: IProperty<java.awt.Dimension?> = Property(null)
  val maxSize: IProperty<java.awt.Dimension?> = Property(null)
  val preferredSize: IProperty<java.awt.Dimension?> = Property(null)
  override val children: List<BeControl> get() = listOf(content)
}

/** Controls laid out in rows. */
class BeGrid(val rows: List<BeControl>) : BeControl() {
  override val children: List<BeControl> get() = rows
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: IProperty<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGridLine(val cells: List<BeControl> = emptyList()) : BeControl() {
  val isSelected: IProperty<Boolean> = Property(false)
  val lines: MutableList<BeTreeGridLine> = ArrayList()
  override val children: List<BeControl> get() = cells + lines
}

class BeTreeGrid(val fakeRoot: BeTreeGridLine = BeTreeGridLine()) : BeControl() {
  val configuration = BeTreeGridConfiguration()
  override val children: List<BeControl> get() = listOf(fakeRoot)
}
