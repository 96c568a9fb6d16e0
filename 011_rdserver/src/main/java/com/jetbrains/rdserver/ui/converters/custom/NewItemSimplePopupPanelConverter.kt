/*
 * Turns the Swing new-item popup panel into a backend UI model. Every Swing descendant is
 * converted and flattened, then the first text box and the first tree grid are picked out, and
 * Enter in the text box runs the panel's apply action. When the grid's fake root has more than one
 * child, Up and Down shortcuts on the text box move the row selection with wrap-around.
 * Double-click on the grid also applies, and the text box and grid are stacked in a vertical grid.
 * Label text comes from a companion that decodes stored strings on first use and caches them by
 * slot.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter: RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Depth-first walk over Swing children, where each component is converted and expanded into
    // all of its model descendants, so nested model controls are found as well.
    val descendants = TreeTraverse.descendantsDfs(component as JComponent) { it.components.filterIsInstance<JComponent>().asSequence() }
      .flatMap { it.toBeModel(trackOptions, lifetime).descendants() }.toList()

    // Only the first text box found is used; any others are ignored.
    val textBox = descendants.filterIsInstance<BeTextBox>().firstOrNull()
    textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

    val listView = descendants.filterIsInstance<BeTreeGrid>().firstOrNull()

    val tb = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) { component.applyAction.consume(null) }

    // With no grid, or a fake root holding at most one child, only the text box is returned, and
    // the label appears only when there is no text box either.
    if (listView == null || listView.fakeRoot.children.size <= 1) {
      return tb ?: label(SplitBackendBundle.message(decodeString(639752670 + 31268, -639752670 - 32843, 107090074788955L.toInt())))
    }

    // A grid without a text box is returned as is, with no keyboard navigation.
    if (tb == null) {
      return listView
    }

    listView.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    // Rows are collected once here, so the shortcut handlers work on this fixed list.
    val rows = listView.descendantsOfType(BeTreeGridLine::class.java).toList()
    val rowsWithUp = tb.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
      // When no row is selected, the shortcut does nothing.
      val idx = rows.indexOfFirst { it.isSelected.value }.takeIf { it >= 0 } ?: return@withCustomShortcut
      rows[idx].isSelected.value = false
      // Wraps to the last row: with 3 rows and index 0 selected, row 2 becomes selected.
      rows[if (idx != 0) idx - 1 else rows.size - 1].isSelected.value = true
    }
    rowsWithUp.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
      val idx = rows.indexOfFirst { it.isSelected.value }.takeIf { it >= 0 } ?: return@withCustomShortcut
      rows[idx].isSelected.value = false
      // Wraps to the first row: with 3 rows and index 2 selected, row 0 becomes selected.
      rows[if (idx != rows.size -1) idx + 1 else 0].isSelected.value = true
    }

    val listViewWithDoubleClick = listView.withDoubleClick(lifetime) { component.applyAction.consume(null) }
    return verticalGrid {
      row { tb }
      row { listViewWithDoubleClick }
    }
  }

  companion object {
    private val KEY_TABLE = intArrayOf(
      230, 151, 254, 148, 164, 243, 218, 80, 109, 13, 198, 190, 219, 36, 116, 182,
      25, 27, 72, 106, 130, 95, 255, 189, 81, 40, 5, 213, 124, 143, 66, 232,
      46, 174, 229, 209, 101, 168, 137, 178, 6, 105, 248, 115, 177, 244, 0, 73,
      84, 49, 76, 170, 69, 1, 54, 203, 223, 175, 216, 214, 121, 119, 90, 238,
      251, 122, 176, 125, 23, 18, 245, 231, 89, 61, 206, 235, 222, 169, 138, 78,
      134, 196, 102, 63, 53, 241, 129, 65, 9, 193, 70, 100, 71, 85, 161, 136,
      126, 59, 242, 207, 111, 26, 180, 141, 217, 225, 79, 197, 246, 194, 227, 14,
      187, 34, 57, 234, 128, 104, 159, 160, 4, 74, 88, 92, 249, 94, 220, 19,
      153, 192, 7, 29, 212, 140, 152, 55, 83, 3, 117, 44, 97, 48, 163, 98,
      171, 142, 35, 87, 162, 199, 147, 145, 226, 77, 252, 127, 118, 250, 240, 172,
      86, 31, 156, 103, 51, 120, 228, 154, 10, 82, 135, 155, 253, 99, 233, 21,
      202, 56, 211, 146, 108, 50, 11, 39, 204, 167, 68, 150, 30, 41, 42, 24,
      166, 58, 45, 91, 33, 144, 215, 37, 22, 133, 113, 224, 132, 64, 114, 195,
      200, 185, 38, 191, 221, 32, 183, 67, 28, 2, 186, 112, 173, 236, 93, 205,
      208, 149, 17, 75, 60, 157, 8, 181, 12, 96, 123, 179, 165, 184, 47, 247,
      107, 188, 20, 52, 210, 110, 237, 201, 158, 131, 15, 139, 43, 239, 16, 62
    )
    /**
     * Cycled every 7 characters while stored chunks are unpacked in init.
     */
    private val SALT = intArrayOf(94, 11, 26, 122, 12, 71, 34)
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // Every chunk after the first one is prefixed by its length
      for ((data, firstLength, key) in listOf(Triple("", 9, 94), Triple("", 2, 112))) {
        var start = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the chunk key combined with the salt entry for its
            // position.
            chars[j] = (chars[j].code xor (key xor SALT[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          // The next chunk's length is the character code of its prefix character, which is
          // skipped before reading.
          length = data[start].code
          start++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Decodes a stored string on first use and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor a fixed mask, and it indexes both string
      // arrays.
      val slot = (index xor key xor 0xffffb05d.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character selects an offset from KEY_TABLE.
      val offset = KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key, minus the offset and wrapped into 0..255, starts the key for
      // even positions; for example, a low byte of 5 with an offset of 10 gives 251. The next byte
      // starts the key for odd positions.
      var even = (mixed and 0xff) - offset
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) odd += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
          // each character's key depends on the previous one at the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Cached so that later calls for the same slot return at once.
      decodedStrings[slot] = result
      return result
    }
  }
}
