/*
 * Converts a Swing JComboBox into a remote UI control model and keeps the two sides linked for the
 * given lifetime. convert picks an editable or non-editable model, then copies the enabled state
 * and the default tracked properties, maps a named validation property, and may wrap the result in
 * an empty border. Selection changes made on the model are pushed back into the Swing combo box
 * between the optional before and after hooks in TrackOptions. The private companion turns encoded
 * constants into property names and values and caches each decoded string by slot.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * @see javax.swing.JComboBox
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
    override fun convert(
        component: JComboBox<T>,
        trackOptions: TrackOptions,
        lifetime: Lifetime
    ): BeControl {
        // The branch is chosen once from isEditable at conversion time, so a later change to
        // editability does not swap the model type.
        val beComboBox: BeControlWithValidationOnProperty = if (component.isEditable) {
            getEditable(component, lifetime, trackOptions)
        } else {
            getNonEditable(component, lifetime, trackOptions)
        }

        beComboBox.enabled.set(component.isEnabled)

        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, beComboBox, lifetime)

        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
            component,
            decryptString(1167363423, 1167385750, 44389654364656L.toInt()),
            trackOptions,
            lifetime
        ) {
            // Only the two matched values change the validation result; any other non-null value
            // leaves the previous result in place.
            when (it) {
                decryptString(-892365025, -892348474, 37300898601908L.toInt()) -> beComboBox.validationResult.set(ValidationResult(ValidationStates.validationError))
                decryptString(-892365040, 892338556, 37300898601908L.toInt()) -> beComboBox.validationResult.set(ValidationResult(ValidationStates.validationWarning))
            }

            // A null value clears validation by setting it to passed.
            if (it == null) {
                beComboBox.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

        // Only a client property equal to Boolean true adds the border; null or any other value
        // returns the bare model.
        if (component.getClientProperty(decryptString(1167363416, 1167382326, 44389654364656L.toInt())) == true) {
            return beComboBox.withBorder(BeEmptyBorder())
        }

        return beComboBox
    }

    private fun getEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeEditorComboBox {
        // Each item is drawn by the combo box's own renderer into a throwaway JList, not selected
        // and without focus, and that drawn component is converted. Items get their own
        // TrackOptions built from the same session, while the editor component below uses the
        // caller's options.
        val items = component.convertItems { item, index ->
            component.renderer
                .getListCellRendererComponent(JList(), item, index, false, false)
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        val model = BeEditorComboBox(
            component.editor.editorComponent
                .toBeModel(trackOptions, lifetime)
        )

        model.values.addAll(items)
        model.validationStyle.set(ValidationStyle.Border)
        // Whenever the model's selected index changes, it is written straight into the Swing
        // component, wrapped by the optional before and after hooks.
        model.selectedIndex.change.advise(lifetime) {
            trackOptions.beforeModelChange?.invoke()

            component.selectedIndex = it

            trackOptions.afterModelChange?.invoke()
        }

        return model
    }

    private fun getNonEditable(
        component: JComboBox<T>,
        lifetime: Lifetime,
        trackOptions: TrackOptions
    ): BeComboBox {
        // Kept as a local function so the data listener below can re-render every item the same
        // way as the first pass.
        fun convertNonEditableItems() = component.convertItems { item, index ->
            component.renderer
                .getListCellRendererComponent(JList(), item, index, false, false)
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        // Declared with var because the selection callback looks up indices in this list, and the
        // listener replaces it after model changes, so lookups always use the latest items.
        var items = convertNonEditableItems()

        // Fallback order: the currently selected item, then the first item (selectedIndex is -1
        // when nothing is selected), then a rendering of null at index 0 when the list is empty.
        val initialItem = items.getOrNull(component.selectedIndex)
            ?: items.firstOrNull()
            ?: component.renderer
                .getListCellRendererComponent(JList(), null, 0, false, false)
                .toBeModel(trackOptions, lifetime)

        val model = combobox(
            lifetime,
            items,
            initialItem,
            "",
            {
                // With model change tracking off, selection on the model is not copied to Swing.
                if (!trackOptions.modelChangeTrack) return@combobox
                trackOptions.beforeModelChange?.invoke()
                (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component)
                    .apply {
                        // indexOf compares the selected model with the current items; an item that
                        // is not found gives -1, and Swing treats that as clearing the selection.
                        selectedIndex = items.indexOf(it)
                    }
                trackOptions.afterModelChange?.invoke()
            },
            {
                it
            }
        )

        if (trackOptions.componentChangeTrack) {
            // Any add, remove or content change rebuilds the whole item list, without diffing the
            // events.
            val listener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) = updateItems()

                override fun intervalRemoved(e: ListDataEvent?) = updateItems()

                override fun contentsChanged(e: ListDataEvent?) = updateItems()

                // Re-renders the Swing model's items into the combobox model
                private fun updateItems() {
                    val newItems = convertNonEditableItems()
                    items = newItems
                    model.values.clear()
                    model.values.addAll(newItems)
                }
            }

            // The listener is registered only while the lifetime is alive and is removed when the
            // lifetime terminates, so it never outlives the converted model.
            lifetime.bracketIfAlive({
                component.model.addListDataListener(listener)
            }) {
                component.model.removeListDataListener(listener)
            }
        }

        return model
    }

    /**
     * Visits the Swing model in order from 0 to size minus 1 and passes each element with its
     * index, so the result has the same order and length.
     */
    private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> {
        val result = mutableListOf<R>()
        for (i in 0 until model.size) {
            val item = model.getElementAt(i)

            result += itemConverter(item, i)
        }

        return result
    }

    private companion object {
        private val SHIFT_TABLE = intArrayOf(
            206, 188, 197, 62, 156, 18, 57, 100, 88, 82,
            70, 137, 244, 148, 95, 233, 58, 183, 189, 193,
            14, 240, 79, 104, 115, 5, 81, 209, 46, 124,
            158, 184, 102, 61, 80, 108, 117, 218, 157, 77,
            2, 128, 194, 51, 247, 110, 167, 97, 131, 89,
            111, 76, 144, 73, 29, 40, 65, 63, 152, 235,
            251, 146, 83, 229, 242, 165, 230, 113, 37, 147,
            74, 190, 68, 192, 122, 54, 211, 25, 178, 35,
            145, 72, 185, 101, 17, 6, 173, 212, 112, 38,
            151, 252, 11, 163, 30, 160, 96, 93, 116, 64,
            168, 217, 135, 84, 21, 210, 228, 45, 202, 87,
            249, 241, 7, 139, 154, 248, 20, 141, 127, 103,
            191, 22, 234, 219, 161, 24, 125, 196, 13, 121,
            109, 170, 239, 134, 214, 198, 107, 9, 34, 174,
            50, 75, 180, 232, 78, 205, 204, 28, 138, 130,
            227, 175, 8, 253, 136, 119, 123, 216, 236, 220,
            201, 181, 52, 1, 254, 155, 44, 36, 105, 23,
            26, 176, 67, 94, 118, 4, 159, 42, 182, 179,
            169, 222, 237, 3, 143, 213, 69, 171, 207, 56,
            106, 15, 47, 162, 150, 200, 226, 12, 140, 120,
            215, 10, 223, 172, 224, 53, 43, 0, 33, 199,
            250, 153, 177, 129, 133, 186, 31, 255, 66, 86,
            39, 16, 243, 142, 231, 225, 114, 41, 99, 27,
            92, 49, 164, 132, 55, 71, 238, 195, 91, 48,
            19, 245, 126, 32, 221, 90, 166, 85, 98, 246,
            59, 203, 60, 187, 208, 149
        )

        /**
         * Cycled by character position, j modulo 7, when unpacking chunks.
         */
        private val CHUNK_KEYS = intArrayOf(67, 15, 63, 40, 70, 67, 105)

        private val encryptedStrings: Array<String?>
        /**
         * Cache of decoded strings, filled lazily by decryptString, one entry per slot.
         */
        private val decryptedStrings = arrayOfNulls<String>(11)

        init {
            val result = arrayOfNulls<String>(11)
            val count = unpack("", 9, 69, result, 0)
            unpack("", 2, 70, result, count)
            encryptedStrings = result
        }

        // Splits a block of length-prefixed chunks and applies the per-block XOR mask
        private fun unpack(data: String, firstLength: Int, mask: Int, out: Array<String?>, start: Int): Int {
            // Each chunk after the first is preceded by one character whose code gives that
            // chunk's length. Every character is XORed with the block mask XORed with the cycling
            // chunk key.
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (mask xor CHUNK_KEYS[j % 7])).toChar()
                }
                out[count++] = String(chars).intern()
                position += length
                if (position >= data.length) {
                    return count
                }
                length = data[position].code
                position++
            }
        }

        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // The slot is the 16-bit result of XORing index, seed and a constant; a cached entry
            // is returned at once, so each slot is decoded at most once.
            val slot = (index xor seed xor 0xcac) and 0xffff
            decryptedStrings[slot]?.let { return it }

            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first encoded character picks a shift from the table by its low byte, and this
            // shift is taken off both starting keys.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = key xor seed
            // Even and odd positions use separate 8-bit keys from the low and high bytes of key
            // XOR seed. For example, a low byte of 16 with a shift of 40 gives -24, which wraps to
            // 232.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 bits within a byte and then XORed with the
                    // character just decoded, so each key depends on the earlier output at its own
                    // parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }

            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
