/*
 * Builds a modal dialog that shows which local process (PID, executable, and process tree or
 * command line) is asking for SSH agent access, and lets the user pick a forwarding type, key path
 * and access type. The dialog's components are bound to an AuthDialogState, so the user's choices
 * reach that state only when applyChangesToState runs. A companion decoder turns integer triples
 * into the bundle keys and layout constraints the UI uses, caching each result. The command-line
 * area's visibility is held in one observable flag that both the toggle link and the scroll pane
 * listen to.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * Extends DialogBuilder, so showing the dialog and reading which action was pressed are left to
 * the caller; this class only assembles content and moves bound values into the state.
 */
class SshAuthRequestDialog(
    private val coroutineScope: CoroutineScope,
    private val authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {

    /**
     * Shared by the toggle link, its text listener and the scroll pane listener; setting it fires
     * every afterChange callback registered below.
     */
    private val commandLineVisible = AtomicProperty(false)

    /**
     * Kept separately from the wrapping panel because only the DSL panel carries the bindings that
     * apply() pushes into the state.
     */
    private val dialogPanel: DialogPanel

    init {
        // The wrapping panel becomes the dialog content, while the inner DSL panel is stored for
        // applyChangesToState.
        val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
        this.dialogPanel = dialogPanel
        setCenterPanel(panel)
        // Each caption comes from the bundle, using a key produced by decodeString.
        addCancelAction().setText(PlatformFrontendSplitBundle.message(decodeString(-924829920 - 8523, 924829920 + 11567, 136325632118642L.toInt())))
        addOkAction().setText(PlatformFrontendSplitBundle.message(decodeString(-924829920 - 8526, 924829920 + 1364, 136325632118642L.toInt())))
        setTitle(PlatformFrontendSplitBundle.message(decodeString(-924829920 - 8525, -924829920 - -16555, 136325632118642L.toInt())))
    }

    /**
     * Copies the current values of every bound component (forwarding type, key path, access type)
     * into authDialogState; until this runs, edits live only in the Swing components.
     */
    fun applyChangesToState() {
        dialogPanel.apply()
    }

    /**
     * Returns the outer BorderLayout panel holding the form and the collapsible command-line area,
     * paired with the inner DSL panel.
     */
    private fun createAuthRequestPanel(
        authDialogState: AuthDialogState,
        requesterProcess: SshRequesterProcessInfo,
    ): Pair<JPanel, DialogPanel> {

        val dialogPanel = panel {
            row {
                label(PlatformFrontendSplitBundle.message(decodeString(-1843892760 + -(-25437 and 0xFFFF), 1843892760 + (-14185 and 0xFFFF), 6663945292780L.toInt())))
            }
            panel {
                // Zero vertical gap keeps the PID and executable rows packed together as one
                // block.
                val spacingConfiguration = object : IntelliJSpacingConfiguration() {
                    override val verticalComponentGap: Int = 0
                }
                customizeSpacingConfiguration(spacingConfiguration) {
                    row {
                        comment(PlatformFrontendSplitBundle.message(decodeString(-974898660 - -(-6919 and 0xFFFF), -974767590 + -(-12698 and 0xFFFF), 64363405067710L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.pid.toString())
                    }
                    row {
                        comment(PlatformFrontendSplitBundle.message(decodeString(671078400 + 946, 671078400 - 7056, 19289369182470L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.executable.toString())
                    }
                }
            }
            // The group binds the selected radio button to connectionParams.forwardingType, so
            // whichever ForwardingType value is checked is written on apply.
            buttonsGroup("") {
                row {
                    radioButton(PlatformFrontendSplitBundle.message(decodeString(1665113280 - (-5729 and 0xFFFF), 1665113280 - (-1403 and 0xFFFF), 53254964570512L.toInt())), ForwardingType.LocalAgent)
                        .gap(RightGap.SMALL)
                    icon(AllIcons.General.ContextHelp)
                        .applyToComponent {
                            toolTipText = PlatformFrontendSplitBundle.message(decodeString(-616422210 - 20271, 616422210 + (-26285 and 0xFFFF), 70441142161215L.toInt()))
                        }
                }
                row {
                    val button = radioButton(PlatformFrontendSplitBundle.message(decodeString(-797954160 - -18147, 797954160 - 9930, 125532506172620L.toInt())), ForwardingType.SpecifiedKey)
                        .gap(RightGap.SMALL)
                    // Typing in the key path field selects the SpecifiedKey radio button, so
                    // entering a path implies that choice.
                    val field = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decodeString(-797954160 - -18148, -797954160 - -18286, 125532506172620L.toInt())))
                        .align(AlignX.FILL)
                        .onChanged { button.selected(true) }
                        .validationOnApply { textFieldWithBrowseButton ->
                            if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) return@validationOnApply null
                            // Validation is skipped entirely unless the state's forwardingType is
                            // SpecifiedKey.
                            val inputPath = textFieldWithBrowseButton.text

                            // The auto-detected path lets an empty field still pass validation.
                            validateKeyPathInput(inputPath, authDialogState.connectionParams.autodetectedKeyPath)
                        }
                        .bindText(authDialogState.connectionParams::keyPath)
                    // Key detection runs on the IO dispatcher so file-system work stays off the UI
                    // thread; it receives the field itself.
                    coroutineScope.launch(Dispatchers.IO) {
                        authDialogState.detectKeyPath(field)
                    }
                }
            }
                .bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

            row(PlatformFrontendSplitBundle.message(decodeString(619174680 - 3363, 619174680 + 4460, 94073287841651L.toInt()))) {
                // The combo box offers every ProvideAccessType constant, and its selection is
                // bound as a nullable property to authDialogState.accessType.
                comboBox(ProvideAccessType.entries)
                    .align(AlignX.FILL)
                    .bindItem(authDialogState::accessType.toNullableProperty())
            }.topGap(TopGap.SMALL)

            row {
                // Clicking the link flips the visibility flag; the listener on the next lines then
                // refreshes the link's caption to match the new state.
                link(getLinkText()) {
                    commandLineVisible.set(!commandLineVisible.get())
                }.applyToComponent {
                    commandLineVisible.afterChange {
                        this.text = getLinkText()
                    }
                }
            }
        }

        // The form and the scroll pane are placed in the BorderLayout using constraint strings
        // returned by decodeString.
        val panel = JPanel(BorderLayout()).apply {
            add(dialogPanel, decodeString(-480764760 - 20893, 480764760 + 30920, 54373805167017L.toInt()))
            // With a process tree, lines keep their layout and scroll horizontally; without one,
            // the flat command line wraps on word boundaries instead.
            val withoutProcessTree = requesterProcess.processTree == null
            val text = requesterProcess.processTree ?: requesterProcess.fullCommandLine
            val commandLineComponent = JTextArea(text).apply {
                // For example, with processTree null, wrapping is on and the horizontal scrollbar
                // below is set to NEVER.
                lineWrap = withoutProcessTree
                wrapStyleWord = withoutProcessTree
                rows = 5
                isEditable = false
            }

            // Pack component when changing visibility flag
            val scrollPane = ScrollPaneFactory.createScrollPane(commandLineComponent, true).apply {
                // Starts hidden because the flag is initialised to false.
                isVisible = commandLineVisible.get()
            }
            // The window is re-fitted on every toggle so that showing or hiding the text area
            // grows or shrinks the dialog.
            commandLineVisible.afterChange { visible ->
                val window = SwingUtilities.windowForComponent(scrollPane)
                // Changes made before the dialog window exists or is on screen are ignored, so the
                // pane keeps its earlier visibility.
                if (window == null || !window.isShowing) {
                    return@afterChange
                }

                scrollPane.isVisible = visible
                scrollPane.revalidate()
                window.revalidate()
                // Keeps the user's current width and changes only the height to the new preferred
                // value.
                window.setSize(window.width, window.preferredSize.height)
            }

            val xPolicy = if (withoutProcessTree) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
            scrollPane.horizontalScrollBarPolicy = xPolicy
            scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
            add(scrollPane, decodeString(-480764760 - 20899, -480764760 + -(-31189 and 0xFFFF), 54373805167017L.toInt()))

            // A height of -1 leaves the vertical minimum unconstrained and enforces only the
            // 450-pixel width.
            minimumSize = Dimension(450, -1)
        }

        // The pair's first element is the dialog content, and the second is the one that must
        // receive apply().
        return Pair(panel, dialogPanel)
    }

    /**
     * Returns null to accept the input, or a ValidationInfo carrying a bundle message when the
     * file is missing.
     */
    private fun validateKeyPathInput(
        inputPath: String,
        autoDetectedKeyPath: String?,
    ): ValidationInfo? {
        // An empty field is accepted when the auto-detected key exists
        if (inputPath.isEmpty() && autoDetectedKeyPath != null) {
            // The empty field is accepted only if the detected file actually exists; otherwise the
            // check falls through to the typed path.
            val autoPath = Path.of(autoDetectedKeyPath)
            if (Files.exists(autoPath)) return null
        }

        // A non-empty input is checked for existence only; whether the file is readable or is a
        // valid key is not examined here.
        val providedPath = Path.of(inputPath)
        if (!Files.exists(providedPath)) {
            return ValidationInfo(PlatformFrontendSplitBundle.message(decodeString(-2012973060 - -6523, 2012973060 - 7040, 58340822797272L.toInt())))
        }

        return null
    }

    /**
     * Picks between two bundle messages based on the flag, so the caption always reflects the
     * state the next click will change.
     */
    private fun getLinkText(): String = if (commandLineVisible.get()) PlatformFrontendSplitBundle.message(decodeString(-802279470 + -(-20312 and 0xFFFF), -802279470 + -(-2663 and 0xFFFF), 114176608249232L.toInt())) else PlatformFrontendSplitBundle.message(decodeString(-802279470 + -(-20313 and 0xFFFF), -802279470 + -(-15600 and 0xFFFF), 114176608249232L.toInt()))

    companion object {
        // Holds 256 entries, so any low byte of a first character is a valid index; decodeString
        // reads one entry as a per-string shift.
        private val keyTable = intArrayOf(
            18, 117, 178, 205, 106, 166, 145, 184, 185, 146,
            11, 131, 114, 253, 53, 247, 65, 112, 238, 10,
            3, 69, 196, 39, 216, 232, 170, 254, 171, 119,
            103, 120, 240, 234, 124, 1, 20, 113, 25, 129,
            80, 79, 77, 230, 49, 41, 16, 26, 217, 154,
            64, 88, 190, 210, 24, 105, 13, 229, 186, 33,
            220, 132, 32, 128, 191, 158, 188, 173, 151, 38,
            193, 15, 108, 176, 249, 141, 198, 122, 143, 30,
            34, 107, 37, 244, 118, 208, 109, 250, 174, 134,
            19, 255, 142, 4, 55, 86, 153, 27, 169, 59,
            84, 199, 187, 150, 43, 57, 203, 127, 161, 91,
            233, 206, 179, 126, 235, 22, 110, 62, 192, 61,
            231, 140, 180, 156, 8, 246, 152, 248, 46, 239,
            139, 45, 136, 148, 177, 78, 195, 35, 81, 2,
            90, 135, 9, 83, 63, 214, 202, 40, 102, 92,
            245, 211, 14, 157, 121, 227, 130, 147, 225, 87,
            243, 73, 183, 82, 182, 5, 89, 168, 98, 149,
            226, 215, 201, 99, 137, 29, 28, 209, 54, 218,
            116, 58, 111, 44, 204, 97, 125, 241, 159, 48,
            252, 236, 6, 237, 66, 21, 133, 67, 144, 172,
            223, 251, 219, 167, 96, 163, 50, 12, 94, 165,
            197, 93, 68, 160, 52, 228, 95, 189, 138, 42,
            72, 60, 175, 212, 7, 224, 0, 70, 56, 222,
            194, 71, 162, 31, 85, 23, 164, 221, 101, 155,
            200, 104, 181, 47, 76, 51, 213, 115, 242, 74,
            17, 36, 100, 75, 207, 123,
        )

        // Seven masks cycled by position % 7 while unmasking each chunk in the initializer.
        private val chunkMasks = intArrayOf(112, 5, 52, 23, 32, 81, 12)

        private val encryptedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Splits the two encoded blocks into length-prefixed chunks and unmasks each chunk
        init {
            // Both tables hold 35 slots, so every slot computed in decodeString must fall within 0
            // to 34.
            val strings = arrayOfNulls<String>(35)
            var count = 0
            var data = ""
            // The first block starts with a chunk length of 14 and key 126; after the first chunk,
            // each length is read from the character that follows the previous chunk.
            var chunkLength = 14
            var key = 126
            var secondBlock = false
            var index = -1
            while (true) {
                index++
                val chunk = data.substring(index, index + chunkLength).toCharArray()
                for (position in chunk.indices) {
                    // Each character is XORed with the block key combined with the cycling mask,
                    // so equal characters at different positions can map to different outputs.
                    chunk[position] = (chunk[position].code xor (key xor chunkMasks[position % 7])).toChar()
                }
                strings[count++] = String(chunk).intern()
                index += chunkLength
                if (index < data.length) {
                    // The length character is skipped by the index++ at the top of the loop, so
                    // the next chunk starts right after it.
                    chunkLength = data[index].code
                    continue
                }
                // Two passes are made, one per block; the second resets the data, length 11 and
                // key 109 before looping again.
                if (secondBlock) break
                data = ""
                chunkLength = 11
                key = 109
                index = -1
                secondBlock = true
            }
            encryptedStrings = strings
            decodedStrings = arrayOfNulls(35)
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // Three arguments map to one slot, and the same triple always lands on the same cached
            // entry.
            val slot = (id xor seed xor 0x5aa4) and 0xffff
            // A cached result is returned at once, so each slot is decoded at most once per
            // successful call.
            decodedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The shift comes from the low byte of the stored string's first character.
            val shift = keyTable[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed, less the shift, wrapped into 0 to 255; for example,
            // mixed 0x1234 with shift 0x40 gives 0x34 - 0x40 = -12, which wraps to 244.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The second byte is used in the same way; with the example above, 0x12 - 0x40 = -46,
            // which wraps to 210.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the just-decoded
                    // character; for example, 244 (11110100) rotates to 158 (10011110) before that
                    // XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                } else {
                    chars[index] = (chars[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                }
            }
            // Interned and stored in the slot, so later calls return the same String instance.
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
