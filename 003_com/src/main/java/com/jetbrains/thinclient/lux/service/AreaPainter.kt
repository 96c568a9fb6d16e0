/*
 * Builds two translucent overlays over a Swing hierarchy, one for areas owned by BE controls and
 * one for areas owned by Lux panels, and paints them onto a Graphics2D. A caller feeds each
 * component, with its parent chain, to handleComponent on one AreaPainter, then calls paint once.
 * Each call adds or subtracts visible rectangles, converted into drawComponent's coordinates, on
 * two shared Area fields. It also collects outlines where a Lux panel sits inside a BE control.
 * Trees, tables and lists are handled by stamping their cell renderers, and registry values pick
 * the precision and the colors.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds the state of one highlighting pass: the shapes grow across handleComponent calls and are
 * only read by paint, so a new instance is needed per pass. All rectangles are kept in
 * drawComponent's coordinate space.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
    /**
     * Union of BE-owned rectangles, minus Lux panels and plain components nested inside them;
     * filled with the BE color.
     */
    private val beControlShape = Area()
    /**
     * Union of Lux-owned rectangles, minus BE controls and plain components nested inside them;
     * filled with the Lux color.
     */
    private val luxControlShape = Area()
    /**
     * Outlines of Lux panels found inside a BE control; drawn fully opaque in paint so the nesting
     * boundary stays visible.
     */
    private val beControlLine = GeneralPath()

    /**
     * Classifies the component against its nearest marked ancestor and edits the shapes so that
     * the innermost marked control owns each pixel. Because later calls subtract from areas added
     * by earlier ones, ancestors must be handled before their descendants for nested holes to
     * survive.
     */
    fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
        // The first element of parents is skipped and the search returns the closest element that
        // is a Lux or BE control; it is null when there is none, and both checks below then give
        // false.
        val prevControl = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
        val isBeControl = isBeControl(component)
        val isLuxControl = isLuxControl(component)
        val isPrevLuxControl = isLuxControl(prevControl)
        val isPrevBeControl = isBeControl(prevControl)

        // A control nested in a control of the same kind adds nothing new, since the ancestor's
        // area already covers it.
        if (isBeControl && isPrevBeControl) {
            return
        }
        if (isLuxControl && isPrevLuxControl) {
            return
        }

        // A BE control inside a Lux panel cuts a hole in the Lux area, so the BE color is not
        // mixed with the Lux fill at that spot.
        if (isBeControl) {
            //leaf BE control
            val bounds = visibleBounds(component, drawComponent)
            beControlShape.add(Area(bounds))
            if (isPrevLuxControl) {
                luxControlShape.subtract(Area(bounds))
            }
            return
        }

        if (isLuxControl) {
            //leaf Lux control
            val bounds = visibleBounds(component, drawComponent)
            luxControlShape.add(Area(bounds))

            // A Lux panel inside a BE control is outlined and removed from the BE area, the mirror
            // of the case above.
            if (isPrevBeControl) {
                beControlLine.append(bounds, false)
                beControlShape.subtract(Area(bounds))
            }
            return
        }

        // An unmarked component inside a Lux panel is cleared from both areas, e.g. a plain panel
        // inside a Lux panel leaves its visible rectangle unfilled.
        if (isPrevLuxControl) {
            //leaf any
            val bounds = visibleBounds(component, drawComponent)
            luxControlShape.subtract(Area(bounds))
            beControlShape.subtract(Area(bounds))
            return
        }

        // At this point the component is unmarked and not inside a Lux panel; renderers are only
        // inspected when it is also not inside a BE control, whose area already covers it.
        if (!isPrevBeControl) {
            handleRenderersIfNeeded(component)
        }
    }

    /**
     * Tree, table and list cells are drawn by renderer components, so each cell's renderer is
     * produced and passed to handleRenderer. With the registry flag off, the loops stop after the
     * first row, e.g. a 3×4 table stamps only row 0's four cells instead of all twelve.
     */
    fun handleRenderersIfNeeded(component: JComponent) {
        // Read on every call, so a registry change applies to the next pass.
        val preciseHighlighting = Registry.get(decodeString(-1911000600 - -10880, -1911000600 - -21125, 51344423054378L.toInt())).asBoolean()
        when (component) {
            is JTree -> {
                for (i in 0 until component.rowCount) {
                    val path = component.getPathForRow(i)
                    val nodeValue = path.lastPathComponent
                    // Rendered as unselected, collapsed, leaf and unfocused; the row index must
                    // match the path just fetched.
                    val renderer = component.cellRenderer.getTreeCellRendererComponent(component, nodeValue, false, false, true, i, false)

                    val rowBounds = component.getRowBounds(i)
                    // Giving the renderer the row bounds lets handleRenderer lay it out at real
                    // size and offset its children to the row position.
                    renderer.bounds = rowBounds
                    handleRenderer(component, renderer, nodeValue, preciseHighlighting)

                    // Without precise highlighting the first row stands for the whole tree.
                    if (!preciseHighlighting) break
                }
            }

            is JTable -> {
                for (row in 0 until component.rowCount) {
                    for (column in 0 until component.columnCount) {
                        val nodeValue = component.getValueAt(row, column)
                        val renderer = component.getCellRenderer(row, column).getTableCellRendererComponent(component, nodeValue, false, false, row, column)

                        // Cell rectangle without intercell spacing, in the table's coordinates.
                        renderer.bounds = component.getCellRect(row, column, false)
                        handleRenderer(component, renderer, nodeValue, preciseHighlighting)
                    }
                    // Placed after the column loop, so the first row is still processed across all
                    // columns.
                    if (!preciseHighlighting) break
                }
            }

            is JList<*> -> {
                for (i in 0 until component.model.size) {
                    val nodeValue = component.model.getElementAt(i)
                    // The list's element type is unknown here; the cast lets the element be passed
                    // as Any?.
                    @Suppress("UNCHECKED_CAST")
                    val renderer = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, nodeValue, i, false, false)

                    renderer.bounds = component.getCellBounds(i, i)
                    handleRenderer(component, renderer, nodeValue, preciseHighlighting)
                    if (!preciseHighlighting) break
                }
            }
        }
    }

    /**
     * Adds the marked parts of one renderer to the shapes. children is the pre-order list of
     * visible Lux or BE components in the renderer tree, the renderer itself included. The precise
     * path maps each marked child into drawComponent; the fast path paints the whole visible rect
     * of the owning component.
     */
    fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
        val children = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }
        if (preciseHighlighting && !isBeControlData(nodeValue)) {
            //slower path
            UIUtil.layoutRecursively(rendererComponent)

            // The renderer bounds were set to the cell rectangle in component coordinates, so
            // intersecting with visibleRect tells whether any of the cell is on screen; an empty
            // result means it is scrolled out.
            val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
            if (rendererBounds.isEmpty) {
                return
            }

            for (child in children) {
                val shape = when {
                    isBeControl(child) -> beControlShape
                    isLuxControl(child) -> luxControlShape
                    else -> continue
                }

                // Child rectangle in renderer coordinates, clipped to the renderer's size so
                // overflowing children do not spill into neighbor cells.
                val r = SwingUtilities.convertRectangle(child, Rectangle(0, 0, child.width, child.height), rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
                if (r.isEmpty) {
                    continue
                }
                // Shifting by the renderer's location gives component coordinates, e.g. child rect
                // (5,2,20,10) in a renderer at (0,40) becomes (5,42,20,10).
                r.x += rendererComponent.x
                r.y += rendererComponent.y

                val rUp = SwingUtilities.convertRectangle(component, r, drawComponent)
                shape.add(Area(rUp))
            }
        } else {
            //faster path
            val bounds = visibleBounds(component, drawComponent)

            // Only the first marked component in pre-order decides the color for the entire
            // visible rect; a BeControl value forces the BE color regardless of the renderer.
            val child = children.first()
            if (isBeControl(child) || isBeControlData(nodeValue)) {
                beControlShape.add(Area(bounds))
            }
            else if (isLuxControl(child)) {
                luxControlShape.add(Area(bounds))
            }
        }
    }

    /**
     * The visible rect already excludes parts clipped by scrolling ancestors, so converted results
     * only cover what is on screen.
     */
    private fun visibleBounds(
        component: JComponent,
        drawComponent: Component
    ): Rectangle {
        val bounds = SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
        return bounds
    }

    /**
     * Colors and their alpha come from four registry values. Lux is filled before BE, so where
     * both shapes overlap the BE fill lies on top.
     */
    fun paint() {
        val bgColorLux = getColor(
            Registry.get(decodeString(-1721997660 - 17622, 1721997660 + 1117, 84939846209921L.toInt())),
            Registry.get(decodeString(-1721997660 - 17623, -1721997660 - 8015, 84939846209921L.toInt()))
        )
        val bgColorBe = getColor(
            Registry.get(decodeString(-1721997660 - 17624, -1721997660 - -6409, 84939846209921L.toInt())),
            Registry.get(decodeString(-1721997660 - 17625, -1721997660 - -3237, 84939846209921L.toInt()))
        )

        if (!luxControlShape.isEmpty) {
            g.color = bgColorLux
            g.fill(luxControlShape)
        }
        if (!beControlShape.isEmpty) {
            g.color = bgColorBe
            g.fill(beControlShape)
        }
        // Same hue as the BE fill but with alpha 255, so outlines stay solid over the translucent
        // fills.
        g.color = UIUtil.toAlpha(bgColorBe, 255)
        g.draw(beControlLine)
    }

    /**
     * A JComponent with the client property set, or a BeControlsAccessibleJPanel, counts as a BE
     * control; null and other components do not.
     */
    private fun isBeControl(component: Component?): Boolean {
        if (component is JComponent && component.getClientProperty(decodeString(-459662490 - -18026, -459662490 - -13463, 123926526693787L.toInt())) != null) {
            return true
        }
        if (component is BeControlsAccessibleJPanel) {
            return true
        }
        return false
    }

    private fun isLuxControl(component: Component?): Boolean {
        return component is LuxFrontendPanel
    }

    private fun isBeControlData(data: Any?): Boolean {
        return data is BeControl
    }

    /**
     * JBColor.MAGENTA is the default given to asColor for the base color; the alpha registry value
     * replaces the alpha of that color.
     */
    private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
        val bgColor = color.asColor(JBColor.MAGENTA)!!
        return UIUtil.toAlpha(bgColor, alpha.asInteger())
    }

    /**
     * Holds the string table and a same-size cache indexed by slot; decodeString fills the cache
     * one slot at a time.
     */
    companion object {
        // Encoded string constants, filled once when the class is loaded
        private val stringTable: Array<String?>
        // Decoded strings, filled lazily by decodeString
        private val stringCache: Array<String?>

        /**
         * Reads consecutive chunks from an encoded block: each chunk's characters are XORed, and
         * the character right after a chunk gives the next chunk's length. When the block is used
         * up, a second block with its own seed and first length is read, after which the loop
         * ends.
         */
        init {
            val table = arrayOfNulls<String>(15)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 13
            var offset = -1
            var seed = 61
            var lastBlock = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    val mask = when (index % 7) {
                        0 -> 53
                        1 -> 91
                        2 -> 96
                        3 -> 17
                        4 -> 31
                        5 -> 43
                        else -> 122
                    }
                    // Key for this character is the block seed XORed with one of seven masks
                    // chosen by position modulo 7.
                    chars[index] = (chars[index].code xor (seed xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // count gives the table slot, so strings are stored in the order their chunks
                // appear across both blocks.
                table[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                // switch to the second encoded block
                data = ""
                dataLength = data.length
                chunkLength = 17
                offset = -1
                seed = 16
                lastBlock = true
            }
            stringTable = table
            stringCache = arrayOfNulls(15)
        }

        /**
         * Returns the string for a slot, decoding it on first use. The slot comes from id, salt
         * and a constant; the key bytes come from key XOR salt and a shift picked by the stored
         * first character. Even and odd positions use separate running keys that change after each
         * character.
         */
        @JvmStatic
        private fun decodeString(id: Int, key: Int, salt: Int): String {
            // Only the low 16 bits count, and the result must fall within the table's 15 entries.
            val slot = (id xor salt xor 0x7046) and 0xffff
            if (stringCache[slot] == null) {
                val chars = stringTable[slot]!!.toCharArray()
                // Table lookup on the low byte of the first stored character; every byte value
                // from 0 to 254 has its own entry, and 255 falls to the default.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 185
                    1 -> 197
                    2 -> 30
                    3 -> 247
                    4 -> 195
                    5 -> 152
                    6 -> 65
                    7 -> 95
                    8 -> 137
                    9 -> 201
                    10 -> 244
                    11 -> 133
                    12 -> 179
                    13 -> 123
                    14 -> 20
                    15 -> 125
                    16 -> 56
                    17 -> 187
                    18 -> 252
                    19 -> 105
                    20 -> 140
                    21 -> 181
                    22 -> 44
                    23 -> 154
                    24 -> 51
                    25 -> 200
                    26 -> 6
                    27 -> 87
                    28 -> 222
                    29 -> 4
                    30 -> 111
                    31 -> 210
                    32 -> 57
                    33 -> 194
                    34 -> 146
                    35 -> 92
                    36 -> 29
                    37 -> 219
                    38 -> 55
                    39 -> 158
                    40 -> 64
                    41 -> 183
                    42 -> 255
                    43 -> 67
                    44 -> 190
                    45 -> 82
                    46 -> 120
                    47 -> 160
                    48 -> 224
                    49 -> 149
                    50 -> 130
                    51 -> 186
                    52 -> 136
                    53 -> 96
                    54 -> 175
                    55 -> 188
                    56 -> 189
                    57 -> 8
                    58 -> 98
                    59 -> 253
                    60 -> 220
                    61 -> 35
                    62 -> 41
                    63 -> 142
                    64 -> 108
                    65 -> 229
                    66 -> 40
                    67 -> 115
                    68 -> 127
                    69 -> 48
                    70 -> 153
                    71 -> 157
                    72 -> 101
                    73 -> 147
                    74 -> 232
                    75 -> 139
                    76 -> 156
                    77 -> 241
                    78 -> 80
                    79 -> 27
                    80 -> 50
                    81 -> 249
                    82 -> 22
                    83 -> 228
                    84 -> 45
                    85 -> 43
                    86 -> 237
                    87 -> 141
                    88 -> 91
                    89 -> 107
                    90 -> 135
                    91 -> 131
                    92 -> 61
                    93 -> 182
                    94 -> 103
                    95 -> 116
                    96 -> 112
                    97 -> 89
                    98 -> 223
                    99 -> 23
                    100 -> 31
                    101 -> 7
                    102 -> 36
                    103 -> 3
                    104 -> 217
                    105 -> 163
                    106 -> 196
                    107 -> 0
                    108 -> 203
                    109 -> 124
                    110 -> 246
                    111 -> 15
                    112 -> 165
                    113 -> 227
                    114 -> 129
                    115 -> 113
                    116 -> 110
                    117 -> 239
                    118 -> 214
                    119 -> 13
                    120 -> 84
                    121 -> 164
                    122 -> 174
                    123 -> 59
                    124 -> 54
                    125 -> 213
                    126 -> 198
                    127 -> 34
                    128 -> 145
                    129 -> 68
                    130 -> 106
                    131 -> 238
                    132 -> 66
                    133 -> 100
                    134 -> 231
                    135 -> 166
                    136 -> 173
                    137 -> 155
                    138 -> 161
                    139 -> 184
                    140 -> 11
                    141 -> 94
                    142 -> 204
                    143 -> 168
                    144 -> 216
                    145 -> 134
                    146 -> 52
                    147 -> 86
                    148 -> 69
                    149 -> 32
                    150 -> 206
                    151 -> 176
                    152 -> 167
                    153 -> 251
                    154 -> 21
                    155 -> 205
                    156 -> 28
                    157 -> 230
                    158 -> 234
                    159 -> 226
                    160 -> 10
                    161 -> 90
                    162 -> 221
                    163 -> 248
                    164 -> 14
                    165 -> 46
                    166 -> 150
                    167 -> 177
                    168 -> 97
                    169 -> 76
                    170 -> 235
                    171 -> 121
                    172 -> 81
                    173 -> 79
                    174 -> 53
                    175 -> 60
                    176 -> 77
                    177 -> 73
                    178 -> 138
                    179 -> 169
                    180 -> 170
                    181 -> 193
                    182 -> 209
                    183 -> 93
                    184 -> 71
                    185 -> 9
                    186 -> 199
                    187 -> 126
                    188 -> 17
                    189 -> 250
                    190 -> 143
                    191 -> 218
                    192 -> 254
                    193 -> 128
                    194 -> 240
                    195 -> 151
                    196 -> 245
                    197 -> 207
                    198 -> 70
                    199 -> 117
                    200 -> 2
                    201 -> 18
                    202 -> 215
                    203 -> 211
                    204 -> 178
                    205 -> 72
                    206 -> 37
                    207 -> 78
                    208 -> 208
                    209 -> 104
                    210 -> 172
                    211 -> 109
                    212 -> 63
                    213 -> 12
                    214 -> 62
                    215 -> 83
                    216 -> 49
                    217 -> 88
                    218 -> 99
                    219 -> 144
                    220 -> 26
                    221 -> 5
                    222 -> 47
                    223 -> 74
                    224 -> 148
                    225 -> 38
                    226 -> 16
                    227 -> 212
                    228 -> 119
                    229 -> 236
                    230 -> 242
                    231 -> 243
                    232 -> 192
                    233 -> 33
                    234 -> 75
                    235 -> 180
                    236 -> 233
                    237 -> 171
                    238 -> 225
                    239 -> 114
                    240 -> 191
                    241 -> 39
                    242 -> 25
                    243 -> 19
                    244 -> 102
                    245 -> 159
                    246 -> 122
                    247 -> 42
                    248 -> 132
                    249 -> 202
                    250 -> 85
                    251 -> 162
                    252 -> 24
                    253 -> 58
                    254 -> 118
                    else -> 1
                }
                val mixed = key xor salt
                // Low byte of key XOR salt minus shift, wrapped into 0..255, e.g. low byte 10 with
                // shift 30 gives -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Same derivation from the second byte of key XOR salt.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and mixed with the character
                        // just decoded, so each key depends on every earlier decoded character of
                        // the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for this slot return the same instance
                // without decoding again.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }
}
