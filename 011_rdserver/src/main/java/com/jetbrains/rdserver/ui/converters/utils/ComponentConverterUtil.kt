/*
 * Converts the state of Swing components into the remote UI model's BeControl and text types:
 * visibility, enabled and focus state, tooltip, borders, margins, size constraints, and label text
 * with its mnemonic moved into a shortcut index. Border and size conversion depend on the
 * BeConversionContext passed by the caller: withBorder consults doNotConvertBorder first, and
 * withSizeConstraints acts only for popups and tree grids. Also sends synthetic left clicks
 * through the IDE event queue and decides whether a component lies in a modal or modal-like
 * window. A few string constants are kept encoded, decoded on first use by decodeString and cached
 * per index.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

object ComponentConverterUtil {

    // Per-position keys of the string table's first decoding stage
    private val SEGMENT_KEYS = intArrayOf(84, 112, 5, 68, 24, 55, 34)

    // Keys of the string table's second decoding stage, picked by a string's first character
    private val STRING_KEYS = intArrayOf(
        243, 156, 154, 42, 19, 63, 75, 69, 164, 212, 38, 89, 255, 216, 188, 9,
        180, 144, 170, 133, 23, 140, 179, 7, 81, 46, 152, 174, 194, 115, 238, 50,
        31, 40, 2, 254, 20, 247, 47, 27, 95, 205, 56, 37, 192, 184, 136, 230,
        68, 74, 143, 130, 175, 120, 112, 107, 151, 226, 44, 220, 24, 108, 8, 64,
        62, 4, 148, 106, 165, 127, 248, 253, 234, 88, 0, 190, 13, 131, 99, 168,
        104, 242, 173, 231, 135, 209, 55, 103, 1, 118, 185, 61, 155, 60, 228, 138,
        91, 29, 172, 83, 96, 147, 232, 129, 202, 210, 6, 208, 48, 70, 181, 237,
        97, 54, 94, 225, 233, 229, 171, 35, 15, 217, 141, 235, 79, 126, 93, 39,
        78, 199, 53, 33, 119, 213, 223, 201, 117, 122, 249, 17, 167, 58, 98, 222,
        125, 52, 16, 101, 146, 45, 211, 195, 73, 134, 90, 219, 5, 250, 121, 183,
        224, 28, 240, 85, 204, 200, 145, 157, 207, 177, 239, 49, 100, 84, 105, 25,
        80, 178, 10, 18, 187, 102, 191, 36, 189, 196, 236, 158, 110, 182, 132, 153,
        169, 26, 244, 241, 66, 149, 215, 128, 32, 30, 159, 186, 76, 198, 82, 206,
        109, 150, 22, 34, 246, 197, 21, 41, 12, 59, 252, 71, 14, 218, 245, 161,
        116, 87, 142, 113, 162, 111, 193, 137, 51, 227, 203, 67, 65, 77, 123, 221,
        92, 166, 160, 11, 57, 114, 214, 251, 124, 72, 43, 3, 163, 139, 176, 86,
    )

    /**
     * Filled once by init; decodeString reads an entry by index and requires that entry to be
     * non-null.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache with the same 20 slots as encodedStrings; once a slot is set, decodeString returns it
     * without decoding again.
     */
    private val decodedStrings = arrayOfNulls<String>(20)

    // Splits the string data into segments, each preceded by its length, and undoes the first decoding stage
    init {
        val strings = arrayOfNulls<String>(20)
        var count = 0
        var data = ""
        var firstPart = true
        var segmentLength = 6
        var position = -1
        while (true) {
            // The two parts of the data use different part keys, each combined with the
            // per-position key of every character.
            val partKey = if (firstPart) 3 else 30
            position++
            val chars = data.substring(position, position + segmentLength).toCharArray()
            var charIndex = 0
            do {
                // The seven SEGMENT_KEYS repeat every seven characters, so the eighth character of
                // a segment uses the same position key as the first.
                chars[charIndex] = (chars[charIndex].code xor (partKey xor SEGMENT_KEYS[charIndex % 7])).toChar()
                charIndex++
            } while (charIndex < chars.size)
            // Interned so repeated decodes of equal text share one String instance.
            strings[count++] = String(chars).intern()
            position += segmentLength
            if (position < data.length) {
                // The character after a segment holds the next segment's length; the position++ at
                // the top of the loop then steps past it.
                segmentLength = data[position].code
            }
            else if (firstPart) {
                data = ""
                segmentLength = 33
                position = -1
                firstPart = false
            }
            else {
                break
            }
        }
        encodedStrings = strings
    }

    /**
     * Copies visibility, enabled state, focusability and tooltip; invisibleState lets the caller
     * choose which ControlVisibility a hidden component maps to.
     */
    fun BeControl.initDefaultProperties(
        component: JComponent,
        invisibleState: ControlVisibility = ControlVisibility.Hidden,
    ) {
        visible.set(component.getControlVisibility(invisibleState))
        enabled.set(component.isEnabled)
        focusable.set(component.isFocusable)
        tooltip.set(component.toolTipText)
    }

    fun Component.getControlVisibility(
        invisibleState: ControlVisibility = ControlVisibility.Hidden,
    ): ControlVisibility {
        return if (!isVisible) {
            invisibleState
        }
        else {
            ControlVisibility.Visible
        }
    }

    /**
     * True only when all four sides are zero; negative insets count as non-empty.
     */
    fun Insets.isEmpty(): Boolean {
        return left == 0 && top == 0 && right == 0 && bottom == 0
    }

    /**
     * Empty insets return the control unchanged. JBInsets are passed through BeUtil.descale before
     * building the margin, while plain Insets are used as given.
     */
    fun BeControl.withMargin(insets: Insets): BeControl {
        return if (insets.isEmpty()) {
            this
        }
        else {
            val margins = if (insets is JBInsets) {
                BeMarginsBuilder.margin(
                    BeUtil.descale(insets.left),
                    BeUtil.descale(insets.top),
                    BeUtil.descale(insets.right),
                    BeUtil.descale(insets.bottom),
                )
            }
            else {
                BeMarginsBuilder.margin(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom,
                )
            }
            withMargin(margins)
        }
    }

    /**
     * Unlike withMargin, this never descales, even for JBInsets.
     */
    fun Insets.toBeMargin(): BeMargin {
        return BeMarginsBuilder.margin(
            left,
            top,
            right,
            bottom,
        )
    }

    fun String.toBeLabel(): BeLabel {
        return BeLabel(false).apply {
            this.text.set(this@toBeLabel)
        }
    }

    // Titled borders become a BeTitledBorder, status bar widget borders are dropped, any other border becomes a margin.
    fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (doNotConvertBorder(component, conversionContext)) {
            return this
        }

        // A component without a border leaves the control unchanged.
        val border = component.border ?: return this
        val be =  if (border is IdeaTitledBorder) {
            BeTitledBorder(
                border.title,
                border.insideInsets.left,
                border.outsideInsets.toBeMargin()
            )
        }
        else {
            // Status bar widget borders are matched by name against the current theme's border
            // names and produce no margin at all.
            if (border is NamedBorder) {
                when (border.name) {
                        JBUI.CurrentTheme.StatusBar.Widget.borderName(),
                        JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> return this
                }
            }
            // Any other border becomes a margin built from its insets for this component, so a
            // border with empty insets adds nothing.
            return withMargin(border.getBorderInsets(component))
        }
        return withBorder(be)
    }


    /**
     * Toolbars and editors never get a converted border, nor does a tree inside a scroll pane
     * or an invisible component in a tree grid.
     */
    private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean {
        if (component is ActionToolbar) {
            return true
        }
        if (component is EditorComponentImpl) {
            return true
        }
        if (component is JTree) {
            // A tree returns here whatever its visibility, so in a tree grid even an invisible
            // JTree keeps its border.
            return conversionContext == BeConversionContext.SCROLL_PANE
        }
        return !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
    }

    private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean {
        return when (conversionContext) {
            BeConversionContext.POPUP, BeConversionContext.TREE_GRID -> true
            else -> false
        }
    }

    /**
     * Size constraints are only converted for popups and tree grids.
     */
    fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (!shouldConvertSizeConstraints(conversionContext)) {
            return this
        }

        // Both sides must be positive; a size such as 0 x 100 is skipped entirely.
        fun Dimension.isNotEmpty(): Boolean {
            return this.width > 0 && this.height > 0
        }

        var res = this
        // Only sizes explicitly set on the component are sent; sizes computed by the layout are
        // ignored.
        if (component.isPreferredSizeSet) {
            val preferredSize = component.preferredSize
            if (preferredSize.isNotEmpty()) {
                // Each with call returns the control to continue from, so res is reassigned;
                // preferred, maximum and minimum sizes are applied in that order.
                res = res.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
            }
        }

        if (component.isMaximumSizeSet) {
            val maximumSize = component.maximumSize
            if (maximumSize.isNotEmpty()) {
                res = res.withMaxSize(component.maximumSize.width, component.maximumSize.height)
            }
        }

        if (component.isMinimumSizeSet) {
            val minimumSize = component.minimumSize
            if (minimumSize.isNotEmpty()) {
                res = res.withMinSize(component.minimumSize.width, component.minimumSize.height)

            }
        }
        return res
    }

    /**
     * Converts text for BeRichText and BeLabel only. processMnemonic runs first, so shortcutIndex
     * is also set for any other BeAbstractText, even though its text is left unset.
     */
    internal fun BeAbstractText.setTextFrom(
        @Nls text: String?,
        currentForeground: Color? = null,
        mnemonicIndex: Int = -1
    ) {
        val processedText = processMnemonic(text, mnemonicIndex)
        // Rich text gets the foreground colour only when it does not come from the look and feel.
        when (this) {
            is BeRichText -> this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
            is BeLabel -> this.text.set(processedText)
            else -> return
        }
    }

    /**
     * A null text becomes empty. A non-negative mnemonicIndex is taken as known and the text is
     * kept as is; a negative one makes UIUtil find the index in the text and strip the mnemonic
     * marker.
     */
    private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
        val sourceText = text ?: ""
        // The prefix check ignores case, and for such texts shortcutIndex is not touched.
        if (sourceText.startsWith(decodeString(1912138189, 1912137071, -1912112064), ignoreCase = true))
            return sourceText // texts with this prefix are returned unchanged

        var index = mnemonicIndex
        val txt: String
        if (index < 0) {
            index = UIUtil.getDisplayMnemonicIndex(sourceText)
            txt = UIUtil.removeMnemonic(sourceText)
        } else {
            txt = sourceText
        }
        this.shortcutIndex.set(index)
        return txt
    }

    // colors coming from the look and feel (UIResource) are not sent
    internal fun Color?.getCustomForeground(): Color? {
        return if (this is UIResource) null else this
    }


    /**
     * Falls back to the data id when the control id is empty, and to an empty string when there is no data id either.
     */
    internal fun BeControl.getControlOrDataId(): String = this.controlId.value.ifEmpty {
        // The data id is turned into text with toString; only a missing data id yields the empty
        // string.
        this.dataId.valueOrNull?.toString() ?: ""
    }

    /**
     * Clicks at the centre of bounds, or at (0, 0) when bounds is null, with the left button and
     * the given clickCount.
     */
    internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
        val point = bounds?.getCenter() ?: Point()
        // the event time is read through a method resolved at runtime
        val arguments = MethodLookup.callArguments()
        val method = MethodLookup.findMethod(-6696638722880145924L, 42373252162244L)
        val timestamp = try {
            method.invoke(null, *arguments) as Long
        }
        catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The event carries the left button down mask as its modifiers and is never a popup
        // trigger.
        val clickEvent = ClickListener.SyntheticClickEvent(
            this,
            timestamp,
            MouseEvent.BUTTON1_DOWN_MASK,
            point.x,
            point.y,
            clickCount,
            /*popupTrigger=*/false,
            MouseEvent.BUTTON1
        )

        // dispatch through the IDE event queue
        IdeEventQueue.getInstance().dispatchEvent(clickEvent)
    }

    /**
     * A null component is never modal-like. Otherwise three checks run in order: a modal window in
     * the owner chain, the settings host marker, then a further root pane property.
     */
    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        if (component == null) {
            return false
        }

        // Components that are not inside any window count as not modal-like.
        val window = SwingUtilities.getWindowAncestor(component) ?: return false
        if (isWindowOrItsAncestorModal(window)) {
            return true
        }

        // The settings marker only counts when it equals true; any other value, or none, falls
        // through to the next check.
        val isSettingsComponent = (window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
        if (isSettingsComponent) {
            return true
        }

        // any value of this root pane property makes the window count as modal-like
        if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(2021166734, 2021165824, -2021188863)) != null) {
            return true
        }

        return false
    }

    /**
     * Walks up the owner chain, so a non-modal window owned by a modal dialog also counts; the
     * walk ends at a window with no owner.
     */
    internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
        if (window is Dialog && window.isModal) {
            return true
        }

        val windowOwner = window.owner ?: return false
        return isWindowOrItsAncestorModal(windowOwner)
    }

    /**
     * The slot index is the low 16 bits of id xor key xor a fixed mask and must fall below 20.
     * Even and odd positions each use their own running key, started from one byte of seed xor key
     * minus a shift that STRING_KEYS gives for the low byte of the first character.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
        val index = (id xor key xor 0xffff959d.toInt()) and 0xffff
        decodedStrings[index]?.let { return it }
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = STRING_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the difference into 0..255; for example a byte of 10 with a shift of 30 gives -20,
        // which becomes 236.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                // The key is rotated right by three bits within one byte and mixed with the
                // character just decoded, so each key depends on all earlier characters of its
                // parity and decoding must run from the start.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        val decoded = String(chars).intern()
        // Stored so later calls with the same index skip decoding.
        decodedStrings[index] = decoded
        return decoded
    }
}
